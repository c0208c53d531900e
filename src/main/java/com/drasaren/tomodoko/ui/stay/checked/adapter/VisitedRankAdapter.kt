/*
 * Renders a visit ranking list in which each row shows an avatar, name, rank and visit count, and
 * marks the current user and the first entry. As a ListAdapter, it compares each new list against
 * the old one through ITEM_COMPARATOR, off the main thread, and rebinds only the rows that differ.
 * bind derives isSelf from the stored UID and isTop from the row position.
 */
package com.drasaren.tomodoko.ui.stay.checked.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.RankListResponse
import com.drasaren.tomodoko.databinding.AdapterItemVisitedChartsBinding
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.getInitial
import com.drasaren.tomodoko.utility.setProfilePicture

class VisitedRankAdapter(
    val onItemClick: (profile: AgentProfile) -> Unit
) :
    ListAdapter<RankListResponse, VisitedRankAdapter.ViewHolder>(ITEM_COMPARATOR) {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterItemVisitedChartsBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.bind(item, position)
    }

    inner class ViewHolder(private val binding: AdapterItemVisitedChartsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RankListResponse, position: Int) {
            val context = binding.root.context

            with(binding) {
                val profile = item.profile
                // Rows for the signed-in user are recognised by comparing the profile id with the
                // stored UID; such rows ignore clicks and show the localized word for you instead
                // of the name.
                val isSelf = profile.id == SharedPrefUtils.UID
                // isTop depends on the adapter position, not on item.ranking, so whichever item
                // comes first in the submitted list gets the top-one badge.
                val isTop = position == 0

                root.setOnClickListener {
                    if (!isSelf) {
                        onItemClick(profile)
                    }
                }

                // Set background color for the avatar IniChar view
                profileImageLayout.backgroundTintList =
                    ColorStateList.valueOf(Utils.getBackgroundColor(profile.name, true))
                selfIniCharTextView.text = profile.name.getInitial()

                contentPicture.setProfilePicture(profile.pictureUrl) // set picture

                nameTextView.text =
                    if (isSelf) context.getString(R.string.stay_rank_charts_word_you) else profile.name.toString()

                // The badge and the rank label never show together. Another user's first row shows
                // topOneImageView and topOneTextView and hides rankTextView. A self row at
                // position 0 instead shows the circle and the rank text.
                topOneImageView.isVisible = !isSelf && isTop
                topOneTextView.isVisible = !isSelf && isTop
                circleImageView.isVisible = isSelf
                rankTextView.isVisible = !(!isSelf && isTop)
                rankTextView.setText(item.ranking)
                countTextView.text =
                    String.format(context.getString(R.string.home_visited_charts_visit_num), item.visited_count)
            }
        }
    }

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<RankListResponse>() {
            // Both callbacks use equality, so an item whose fields change is treated as a removal
            // plus an insertion rather than an in-place update.
            override fun areItemsTheSame(
                oldItem: RankListResponse,
                newItem: RankListResponse
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: RankListResponse,
                newItem: RankListResponse
            ): Boolean =
                oldItem == newItem
        }
    }
}
