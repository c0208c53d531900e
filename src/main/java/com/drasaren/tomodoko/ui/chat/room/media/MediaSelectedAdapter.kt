/*
 * Lists the chosen media as thumbnails and reports taps through onClicked. ListAdapter diffs each
 * submitted list with ITEM_COMPARATOR, where both the identity and the content check come down to
 * the URI, since MediaItem equality compares URIs only. Each bind loads the image through Glide
 * with a thumbnail request and shows a play icon for video types.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drasaren.tomodoko.databinding.AdapterItemMediaSelectedBinding

class MediaSelectedAdapter(
    private val onClicked: (MediaItem) -> Unit,
) : ListAdapter<MediaItem, MediaSelectedAdapter.ViewHolder>(
    ITEM_COMPARATOR
) {
    companion object {
        /**
         * Both checks compare URI strings, so a changed name, duration or timestamp on the same
         * URI is not treated as a content change, and the row is not rebound.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<MediaItem>() {
            override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
                return oldItem.uri.toString() == newItem.uri.toString()
            }

            override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    inner class ViewHolder(private val binding: AdapterItemMediaSelectedBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context get() = binding.root.context
        fun bind(media: MediaItem) {
            // Load thumbnail with Glide
            val thumbnailRequest = Glide
                .with(context)
                .asDrawable()
                .sizeMultiplier(0.1f)

            // Caches both source and resized data on disk with DiskCacheStrategy.ALL, shows
            // thumbnailRequest as the thumbnail, and center-crops into the cell.
            Glide.with(context)
                .load(media.uri.toString())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(thumbnailRequest)
                .centerCrop()
                .into(binding.imageView)

            // Any MIME type starting with "video", e.g. "video/mp4", shows the icon; every other
            // type hides it with GONE so it takes no space.
            binding.icVideoPlay.visibility = if (media.mimeType.startsWith("video")) View.VISIBLE else View.GONE

            // Set again on every bind so that a recycled holder reports the item it now shows.
            binding.root.setOnClickListener {
                onClicked(media)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            AdapterItemMediaSelectedBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(getItem(position))
}
