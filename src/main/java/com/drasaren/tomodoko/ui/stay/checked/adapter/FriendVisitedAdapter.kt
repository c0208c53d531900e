/*
 * Shows the friends who visited a place as avatar rows, followed by one footer row with the
 * visitor count. Assigning agentList redraws everything, and getItemViewType marks the position
 * just past the last agent as FOOTER. onCreateViewHolder picks the matching binding, and
 * onBindViewHolder calls bind with the agent's profile or calls bindFooter. ViewHolder keeps a
 * generic ViewBinding, so each bind method acts only when the binding is of its own type.
 */
package com.drasaren.tomodoko.ui.stay.checked.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.databinding.AdapterItemFriendVisitedFooterBinding
import com.drasaren.tomodoko.databinding.AdapterItemViewerBinding
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getInitial
import com.drasaren.tomodoko.utility.setProfilePicture

class FriendVisitedAdapter(
    val onItemClick: (profile: AgentProfile) -> Unit
) : RecyclerView.Adapter<FriendVisitedAdapter.ViewHolder>() {

    /**
     * Replacing the list calls notifyDataSetChanged, so every row, including the footer count, is
     * rebound; there is no item-level diffing.
     */
    var agentList: List<AgentSharedData> = listOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = when (viewType) {
            CONTENT -> {
                val binding = AdapterItemViewerBinding.inflate(
                    LayoutInflater.from(viewGroup.context), viewGroup, false
                )
                binding
            }

            FOOTER -> {
                val binding = AdapterItemFriendVisitedFooterBinding.inflate(
                    LayoutInflater.from(viewGroup.context), viewGroup, false
                )
                binding
            }

            else -> {
                // An unknown view type falls back to the footer layout, so a ViewHolder always
                // gets a binding.
                val binding = AdapterItemFriendVisitedFooterBinding.inflate(
                    LayoutInflater.from(viewGroup.context), viewGroup, false
                )
                binding
            }
        }
        return ViewHolder(binding)
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int = agentList.size + 1 // add footer

    inner class ViewHolder(private val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AgentProfile) {
            when (binding) {
                is AdapterItemViewerBinding -> {
                    // The listener captures this item, so rebinding a recycled holder replaces it
                    // with one for the new profile.
                    binding.root.setOnClickListener {
                        onItemClick(item)
                    }
                    binding.root.apply {
                        // Adds 4 dp of padding on the right and bottom only.
                        setPadding(0, 0, context.convertDpToPx(4f), context.convertDpToPx(4f))
                    }

                    binding.selfIniCharTextView.text = item.name.getInitial()

                    // Set background color for the avatar IniChar view
                    binding.root.backgroundTintList =
                        ColorStateList.valueOf(Utils.getBackgroundColor(item.name, true))

                    // The picture view is shown only when a URL exists, and the load is skipped
                    // otherwise, so a recycled row does not keep a previous friend's visibility.
                    binding.contentPicture.isVisible =
                        !item.pictureUrl.isNullOrEmpty()
                    if (!item.pictureUrl.isNullOrEmpty())
                        binding.contentPicture.setProfilePicture(item.pictureUrl, roundedCornerRadius = 8)
                }
            }
        }

        fun bindFooter() {
            when (binding) {
                is AdapterItemFriendVisitedFooterBinding -> {
                    // The count comes from agentList.size, not itemCount, so the footer excludes
                    // itself: three agents give itemCount 4 and a footer showing 3.
                    binding.countTextView.text = String.format(
                        binding.root.context.getString(R.string.stay_friends_visited_place_count_num),
                        this@FriendVisitedAdapter.agentList.size
                    )
                }
            }
        }

    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            CONTENT -> {
                // The range check keeps a CONTENT row at a position with no agent from indexing
                // past the list.
                if (position in 0 until agentList.size) {
                    val item = agentList[position].profile
                    viewHolder.bind(item)
                }
            }

            else -> {
                viewHolder.bindFooter()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With an empty list the only position, 0, equals agentList.size, so the adapter shows
        // just the footer with a count of 0.
        return if (position == agentList.size) {
            FOOTER
        } else {
            CONTENT
        }
    }
}
