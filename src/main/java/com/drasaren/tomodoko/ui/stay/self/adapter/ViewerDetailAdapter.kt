/*
 * Renders each AgentSharedData as one row of a viewer list: the profile initial on a tint derived
 * from the name, the picture, the name, an optional handle, an online indicator and a status icon.
 * ListAdapter diffs submitted lists itself through ITEM_COMPARATOR. onCreateViewHolder inflates
 * the row binding, and onBindViewHolder hands the item at that position to ViewHolder.bind.
 * Tapping a row passes its profile to the onAgentClicked callback supplied by the owner.
 */
package com.drasaren.tomodoko.ui.stay.self.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.databinding.AdapterItemViewerDetailBinding
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.getInitial
import com.drasaren.tomodoko.utility.setProfilePicture

/**
 * The callback receives the tapped row's AgentProfile; apart from the list that ListAdapter keeps,
 * the adapter holds no state.
 */
class ViewerDetailAdapter(
    private val onAgentClicked: (AgentProfile) -> Unit
) : ListAdapter<AgentSharedData, ViewerDetailAdapter.ViewHolder>(ITEM_COMPARATOR) {
    inner class ViewHolder(private val binding: AdapterItemViewerDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holders are recycled, so each conditional view is assigned in both branches; values from
         * an earlier item don't linger in the row.
         */
        fun bind(item: AgentSharedData) {
            val profile = item.profile
            // The listener captures this item, so rebinding a recycled row replaces it with the
            // new item's profile.
            binding.root.setOnClickListener { onAgentClicked(item.profile) }
            // The placeholder tint comes from Utils.getBackgroundColor on the profile name, the
            // same call initMarker in EditMarkFragment uses for marker backgrounds.
            binding.profileImageLayout.backgroundTintList = ColorStateList.valueOf(
                Utils.getBackgroundColor(
                    profile.name,
                    true
                )
            )
            binding.selfIniCharTextView.text = profile.name.getInitial()
            // INVISIBLE rather than GONE keeps the indicator's space, so the row layout doesn't
            // shift between online and offline agents.
            binding.activeShadowLayout.visibility = if (item.isOnline) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            binding.contentPicture.setProfilePicture(profile.pictureUrl)

            // A null handle hides the description line entirely; a non-null handle is shown as it
            // is.
            if (profile.handle != null) {
                binding.descriptionTextView.text = profile.handle
                binding.descriptionTextView.visibility = View.VISIBLE
            } else {
                binding.descriptionTextView.visibility = View.GONE
            }
            binding.agentNameTextView.text = profile.name.toString()

            val personalStatus = item.status?.personalStatus

            // The card shows only when the status carries a personal status; a null status or a
            // null personalStatus hides it.
            binding.statusIconCardView.visibility = if (personalStatus != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Hard-coded and place statuses supply their own drawable; customized statuses share
            // one fixed icon.
            when (personalStatus) {
                is PersonalStatus.HardCodedStatus -> {
                    binding.statusIconImageView.setImageResource(personalStatus.imgResId)
                }

                is PersonalStatus.CustomizedStatus -> {
                    binding.statusIconImageView.setImageResource(R.drawable.ic_status__2)
                }

                is PersonalStatus.CustomizedPlaceStatus -> {
                    binding.statusIconImageView.setImageResource(personalStatus.imgResId)
                }

                else -> {
                    // In the null case the card is already GONE; resource id 0 clears the image so
                    // a recycled row keeps no earlier icon.
                    binding.statusIconImageView.setImageResource(0)
                }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.bind(item)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterItemViewerDetailBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ViewHolder(binding)
    }

    companion object {
        /**
         * Both callbacks compare with equals, so DiffUtil treats a changed AgentSharedData as a
         * different item and removes and inserts the row instead of rebinding it in place.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<AgentSharedData>() {
            override fun areItemsTheSame(
                oldItem: AgentSharedData,
                newItem: AgentSharedData
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: AgentSharedData,
                newItem: AgentSharedData
            ) = oldItem == newItem
        }
    }
}
