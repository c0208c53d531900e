/*
 * Shows the grid of media to pick from. Each cell gets a Glide thumbnail, a selection mask, a
 * 1-based selection number and, for video, a duration label, and taps go back through onSelect.
 * ListAdapter diffs updates with ITEM_COMPARATOR, which matches rows by URI path and compares
 * contents with the UI model's own equals, so a change in selection state can rebind a row.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drasaren.tomodoko.databinding.AdapterItemMediaToSelectBinding
import com.drasaren.tomodoko.ui.chat.room.MediaToSelectUiModel

class MediaToSelectAdapter(
    private val onSelect: (MediaToSelectUiModel) -> Unit,
) : ListAdapter<MediaToSelectUiModel, MediaToSelectAdapter.ViewHolder>(
    ITEM_COMPARATOR
) {
    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<MediaToSelectUiModel>() {
            override fun areItemsTheSame(
                oldItem: MediaToSelectUiModel,
                newItem: MediaToSelectUiModel
            ): Boolean {
                // Rows match by uri.path, unlike the full URI string in MediaSelectedAdapter, so
                // URIs that differ only in scheme, authority or query count as one row; two null
                // paths also match.
                return oldItem.mediaItem.uri.path == newItem.mediaItem.uri.path
            }

            override fun areContentsTheSame(
                oldItem: MediaToSelectUiModel,
                newItem: MediaToSelectUiModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    inner class ViewHolder(private val binding: AdapterItemMediaToSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context get() = binding.root.context

        /**
         * The info layout shows only for video MIME types, while the duration text is filled for
         * any item that has a duration.
         */
        private fun bindVideoInfo(
            binding: AdapterItemMediaToSelectBinding,
            mediaItem: MediaItem
        ) {
            binding.videoInfoLayout.visibility =
                if (mediaItem.mimeType.startsWith("video")) View.VISIBLE else View.GONE
            // Duration is in milliseconds, and the minutes include whole hours. For example, 3,725,000 ms
            // gives 62 min 5 s and shows "62:05". When duration is null, the label is
            // cleared.
            binding.videoDurationTextView.text = ""
            mediaItem.duration?.let { duration ->
                val minutes = (duration / (1000 * 60))
                val seconds = (duration % (1000 * 60) / 1000)
                binding.videoDurationTextView.text =
                    String.format("%02d:%02d", minutes, seconds)
            }
        }

        /**
         * Silences lint's warning about text built in code for the labels this bind sets.
         */
        @SuppressLint("SetTextI18n")
        fun bind(uiModel: MediaToSelectUiModel) {
            // Load thumbnail with Glide
            val thumbnailRequest = Glide
                .with(context)
                .asDrawable()
                .sizeMultiplier(0.1f)

            // Caches both source and resized data on disk, shows thumbnailRequest as the
            // thumbnail, and center-crops into the cell.
            Glide.with(context)
                .load(uiModel.mediaItem.uri.toString())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(thumbnailRequest)
                .centerCrop()
                .into(binding.imageView)

            // Set again on every bind so that a recycled holder reports its current model.
            binding.root.setOnClickListener {
                onSelect(uiModel)
            }

            // Set on every bind so that a recycled cell does not keep another item's selected
            // look.
            binding.selectedMask.visibility =
                if (uiModel.isSelected) View.VISIBLE else View.GONE

            // Runs on every bind, so the duration label is cleared or refilled for the current
            // item.
            bindVideoInfo(binding = binding, mediaItem = uiModel.mediaItem)

            // selectedIdx is 0-based and shown 1-based, e.g. 0 shows "1"; when it is null this
            // bind leaves the label's text and visibility as they were.
            uiModel.selectedIdx?.let { idx ->
                binding.selectedIdxTextView.text = (idx + 1).toString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            AdapterItemMediaToSelectBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(getItem(position))
}
