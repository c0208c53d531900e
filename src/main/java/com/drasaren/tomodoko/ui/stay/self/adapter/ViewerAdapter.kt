/*
 * Shows AgentSharedData entries as viewer avatars through a ListAdapter, which diffs each
 * submitted list against the last one with ITEM_COMPARATOR. Each bound entry's profile gets an
 * initial, a background tint from Utils.getBackgroundColor for its name and, when it has a picture
 * URL, a rounded picture.
 */
package com.drasaren.tomodoko.ui.stay.self.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.databinding.AdapterItemViewerBinding
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.getInitial
import com.drasaren.tomodoko.utility.setProfilePicture

class ViewerAdapter : ListAdapter<AgentSharedData, ViewerAdapter.ViewHolder>(ITEM_COMPARATOR) {
    inner class ViewHolder(private val binding: AdapterItemViewerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AgentProfile, position: Int) {
            with(binding) {
                // A lower z for later positions draws earlier avatars above later ones where views
                // overlap, e.g. position 0 at z 0 and position 3 at z -3.
                root.z = -position.toFloat()
                selfIniCharTextView.text = item.name.getInitial()
                root.backgroundTintList = ColorStateList.valueOf(
                    Utils.getBackgroundColor(
                        item.name, true
                    )
                )
                // Visibility is set on every bind, so a recycled holder hides the last entry's
                // picture when the new profile has none.
                contentPicture.isVisible = item.pictureUrl.isNullOrEmpty().not()
                if (!item.pictureUrl.isNullOrEmpty()) {
                    contentPicture.setProfilePicture(item.pictureUrl, roundedCornerRadius = 8)
                }
            }
        }
    }


    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The position given to bind only sets the z order, so an item moved without being rebound
        // keeps its old z.
        viewHolder.bind(getItem(position).profile, position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterItemViewerBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        )
    }

    companion object {
        /**
         * Both checks use plain equality, so an entry whose data changes counts as a different
         * item and is removed and inserted rather than updated in place.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<AgentSharedData>() {
            override fun areItemsTheSame(oldItem: AgentSharedData, newItem: AgentSharedData) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: AgentSharedData, newItem: AgentSharedData) =
                oldItem == newItem
        }
    }
}
