/*
 * Shows incoming friend requests as one list that mixes section titles and requester rows, each
 * row built from an AgentProfile. getItemViewType maps each item kind to a layout resource id,
 * onCreateViewHolder uses that id to choose the binding, and onBindViewHolder casts the holder to
 * match. Tapping accept or decline hides both buttons behind a progress indicator and passes the
 * profile, with true or false, to dealWith. Tapping the row passes the profile to viewProfile.
 * Lists are diffed through ITEM_COMPARATOR, so content changes arrive through submitList.
 */
package com.drasaren.tomodoko.ui.invitation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.AdapterItemFriendRequestBinding
import com.drasaren.tomodoko.databinding.AdapterItemListTitleBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.component.ProfilePicture
import com.drasaren.tomodoko.ui.home.AgentListUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * dealWith receives the tapped profile with true for accept and false for decline. viewProfile
 * receives the profile of a tapped row.
 */
class FriendRequestAdapter(
    internal val dealWith: (AgentProfile, Boolean) -> Unit,
    private val viewProfile: (AgentProfile) -> Unit
) : ListAdapter<AgentListUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Layout resource ids double as view types, and onCreateViewHolder compares against them. Any
     * item kind other than the two handled here throws instead of getting a view.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AgentListUiModel.AgentItem -> R.layout.adapter_item_friend_request
            is AgentListUiModel.TitleItem -> R.layout.adapter_item_list_title
            else -> throw UnsupportedOperationException("Unknown friend request view")
        }
    }

    /**
     * Finds the first requester row whose profile equals the given one and asks RecyclerView to
     * rebind that position. The rebind runs bind again, which ends with showLoading(false), so the
     * row's buttons come back.
     */
    fun notifyProfileChanged(profile: AgentProfile) {
        val index = currentList.indexOfFirst { it is AgentListUiModel.AgentItem && it.profile == profile }
        notifyItemChanged(index)
    }

    /**
     * The casts rely on getItemViewType and onCreateViewHolder having made the holder for this
     * same item kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val message = getItem(position)) {
            is AgentListUiModel.AgentItem -> (holder as RequesterViewHolder).bind(message.profile)
            is AgentListUiModel.TitleItem -> (holder as TitleViewHolder).bind(message.stringResourceId)
            else -> {}
        }
    }

    /**
     * Any view type other than the requester layout gets a title holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == R.layout.adapter_item_friend_request) {
            val viewHolderBinding = AdapterItemFriendRequestBinding.inflate(layoutInflater, parent, false)
            RequesterViewHolder(viewHolderBinding)
        } else {
            val viewHolderBinding = AdapterItemListTitleBinding.inflate(layoutInflater, parent, false)
            TitleViewHolder(viewHolderBinding)
        }
    }

    inner class RequesterViewHolder(private val binding: AdapterItemFriendRequestBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The buttons and the spinner are never visible together. Passing true hides both buttons
         * and shows the spinner, and false does the reverse.
         */
        fun showLoading(showLoading: Boolean) {
            binding.apply {
                btnAccept.visibility = if (showLoading) View.GONE else View.VISIBLE
                btnDecline.visibility = if (showLoading) View.GONE else View.VISIBLE
                loadingProgress.visibility = if (showLoading) View.VISIBLE else View.GONE
            }
        }

        /**
         * Sets every view and listener afresh, so a recycled holder keeps nothing from its last
         * profile. Because it ends with showLoading(false), any rebind also clears a pending
         * spinner.
         */
        fun bind(item: AgentProfile) {
            binding.apply {
                profilePicture.setProfile(item)
                agentNameTextView.text = item.name

                // Handle
                handleTextView.text = item.handle ?: ""

                // Tip badge for an unverified phone number
                tipBadge.isVisible =
                    item.isPhoneVerified == false && ToMoConfig.IS_SMS_VERIFIER_ENABLED

                // Membership badge
                val membershipId = item.displayingMembership?.id
                // A missing membership gives a null id, which matches neither type. Only premium
                // or plus shows the badge, with premium checked first, and the image is left
                // untouched while the badge is hidden.
                val isPremiumUser = membershipId == MembershipType.PREMIUM.type
                val isPlusUser = membershipId == MembershipType.PLUS.type
                badgeImageView.isVisible = isPremiumUser || isPlusUser
                if (isPremiumUser) {
                    badgeImageView.setImageResource(R.drawable.ic_badge_svip)
                } else if (isPlusUser) {
                    badgeImageView.setImageResource(R.drawable.ic_badge_vip)
                }

                // Accept button
                btnAccept.setOnSingleClickListener {
                    // The spinner stays until this row is rebound, for example by
                    // notifyProfileChanged or by a new list that changes the row.
                    showLoading(true)
                    dealWith(item, true)
                }

                // Decline button
                btnDecline.setOnSingleClickListener {
                    showLoading(true)
                    dealWith(item, false)
                }

                root.setOnSingleClickListener {
                    viewProfile(item)
                }

                showLoading(false)
            }
        }
    }

    inner class TitleViewHolder(private val binding: AdapterItemListTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context: Context
            get() = binding.root.context

        fun bind(resourceId: Int) {
            binding.listTitleTextView.text = context.getString(resourceId)
        }
    }

    companion object {
        private const val TAG = "FriendRequestAdapter"
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<AgentListUiModel>() {
            // Requester rows are the same item when their profiles are equal, and title rows when
            // their string resource ids match. Rows of different kinds never match.
            override fun areItemsTheSame(
                oldItem: AgentListUiModel, newItem: AgentListUiModel
            ) = (oldItem is AgentListUiModel.AgentItem && newItem is AgentListUiModel.AgentItem && oldItem.profile == newItem.profile)
                    || (oldItem is AgentListUiModel.TitleItem && newItem is AgentListUiModel.TitleItem && oldItem.stringResourceId == newItem.stringResourceId)

            // Contents are compared by full equality, so any difference in an item's fields
            // rebinds its row.
            override fun areContentsTheSame(
                oldItem: AgentListUiModel, newItem: AgentListUiModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
