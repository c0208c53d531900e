/*
 * Lists social apps by package name. Each row shows an icon chosen from a fixed mapping and
 * reports taps as a ShareWithSocialMedia action that carries the same package name. The package
 * name strings are both the list items and their identity when DiffUtil compares lists.
 */
package com.drasaren.tomodoko.ui.invitation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemSocialMediaBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SocialMediaListAdapter(internal val onInteract: (InvitationUiAction.ShareWithSocialMedia) -> Unit) :
    ListAdapter<String, SocialMediaListAdapter.ViewHolder>(ITEM_COMPARATOR) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterItemSocialMediaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ViewHolder(private val binding: AdapterItemSocialMediaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Any package name not in the mapping below falls back to the QR code icon, so a row
         * always has an image.
         */
        fun bind(packageName: String) {
            binding.imageView.apply {
                setImageResource(
                    when (packageName) {
                        "com.facebook.katanas" -> R.drawable.icon_facebook
                        "com.facebook.orca" -> R.drawable.icon_messengerr
                        "com.instagram.android" -> R.drawable.icon_instagram
                        "jp.naver.line.android" -> R.drawable.icon_line
                        "com.twitter.android" -> R.drawable.icon_twitterx
                        else -> R.drawable.icon_qrcode
                    }
                )

                // The listener is replaced on every bind so a recycled holder reports the package
                // name it currently shows.
                setOnSingleClickListener {
                    onInteract(InvitationUiAction.ShareWithSocialMedia(packageName))
                }

            }
        }
    }

    companion object {
        private const val TAG = "SocialMediaListAdapter"

        /**
         * A package name is both its own identity and its own content, so two equal strings always
         * diff as the same unchanged item.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(
                oldItem: String,
                newItem: String
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: String,
                newItem: String
            ): Boolean =
                oldItem == newItem
        }
    }
}
