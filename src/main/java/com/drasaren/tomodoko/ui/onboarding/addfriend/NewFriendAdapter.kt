/*
 * Displays a mixed RecyclerView list of section titles and friend rows built from AgentListUiModel
 * items. getItemViewType uses the row's layout resource id as its view type. onCreateViewHolder
 * inflates the matching binding from that id, and onBindViewHolder fills the holder according to
 * the item's subtype. ListAdapter diffs each submitted list with ITEM_COMPARATOR.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemListTitleBinding
import com.drasaren.tomodoko.databinding.AdapterItemNewFriendBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.home.AgentListUiModel

class NewFriendAdapter : ListAdapter<AgentListUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {
    /**
     * Any AgentListUiModel subtype other than AgentItem or TitleItem throws here, before a holder
     * is created.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is AgentListUiModel.AgentItem -> R.layout.adapter_item_new_friend
        is AgentListUiModel.TitleItem -> R.layout.adapter_item_list_title
        else -> throw UnsupportedOperationException("Unknown friend request view")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder is cast with as?, so a holder that doesn't match the item's subtype is left
        // unbound instead of crashing.
        when (val uiModel = getItem(position)) {
            is AgentListUiModel.AgentItem -> (holder as? NewFriendViewHolder)?.apply {
                val profile = uiModel.profile
                with(binding) {
                    profilePicture.setProfile(profile)
                    agentNameTextView.text = profile.name
                    badgeImageView.visibility =
                        when (profile.displayingMembership?.id) {
                            MembershipType.PLUS.type -> {
                                badgeImageView.setImageResource(R.drawable.ic_logo_plus_badge)
                                View.VISIBLE
                            }

                            MembershipType.PREMIUM.type -> {
                                badgeImageView.setImageResource(R.drawable.ic_logo_premium_badge)
                                View.VISIBLE
                            }

                            else -> View.GONE
                        }
                }
            }

            is AgentListUiModel.TitleItem -> (holder as? ListTitleViewHolder)?.apply {
                binding.listTitleTextView.text = binding.root.context.getString(uiModel.stringResourceId)
            }

            else -> {}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = with(LayoutInflater.from(parent.context)) {
        // Only the new-friend layout id gets a friend holder; every other view type inflates a
        // title row.
        if (viewType == R.layout.adapter_item_new_friend) NewFriendViewHolder(
            AdapterItemNewFriendBinding.inflate(
                this,
                parent,
                false
            )
        ) else ListTitleViewHolder(
            AdapterItemListTitleBinding.inflate(
                this,
                parent,
                false
            )
        )
    }

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<AgentListUiModel>() {
            // Two items match only when they share a subtype and have an equal profile or string
            // resource id, so a title never matches a friend row.
            override fun areItemsTheSame(oldItem: AgentListUiModel, newItem: AgentListUiModel) =
                ((oldItem is AgentListUiModel.AgentItem && newItem is AgentListUiModel.AgentItem) &&
                        (oldItem.profile == newItem.profile)) ||
                        ((oldItem is AgentListUiModel.TitleItem && newItem is AgentListUiModel.TitleItem) &&
                                (oldItem.stringResourceId == newItem.stringResourceId))

            // Contents are compared with equals on the whole model, so any field change makes
            // DiffUtil rebind the row.
            override fun areContentsTheSame(oldItem: AgentListUiModel, newItem: AgentListUiModel) = oldItem == newItem
        }
    }
}
