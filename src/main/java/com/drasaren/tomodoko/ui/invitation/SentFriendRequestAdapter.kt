/*
 * Shows sent friend requests in a RecyclerView list that mixes section titles with agent rows, and
 * DiffUtil diffs each submitted list. Each row's view type is its layout resource id, and
 * onCreateViewHolder uses that id to choose a holder. Agent rows report unsend and profile taps
 * through the constructor callbacks. Tapping unsend swaps the button for a spinner until the row
 * is bound again, for example after notifyProfileChanged.
 */
package com.drasaren.tomodoko.ui.invitation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.AdapterItemListTitleBinding
import com.drasaren.tomodoko.databinding.AdapterItemSentFriendRequestBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.home.AgentListUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SentFriendRequestAdapter(
    val unsentEvent: (AgentProfile) -> Unit,
    val viewProfile: (AgentProfile) -> Unit
) : ListAdapter<AgentListUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Layout resource ids serve as view types, so each type is distinct without a separate
     * constant. Any other AgentListUiModel subtype throws here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is AgentListUiModel.AgentItem -> R.layout.adapter_item_sent_friend_request
            is AgentListUiModel.TitleItem -> R.layout.adapter_item_list_title
            else -> throw UnsupportedOperationException("Unknown friend request view")
        }
    }

    /**
     * Looks up the first agent row whose profile equals the given one and rebinds it, which also
     * resets its loading state through bind.
     */
    fun notifyProfileChanged(profile: AgentProfile) {
        notifyItemChanged(
            currentList.indexOfFirst { it is AgentListUiModel.AgentItem && it.profile == profile }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The as? casts make a holder of the wrong type do nothing instead of throwing.
        when (val item = getItem(position)) {
            is AgentListUiModel.AgentItem -> {
                (holder as? SentFriendRequestViewHolder)?.bind(item.profile)
            }

            is AgentListUiModel.TitleItem -> {
                (holder as? TitleViewHolder)?.bind(item.stringResourceId)
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Every view type other than the agent-row layout gets a title holder.
        return if (viewType == R.layout.adapter_item_sent_friend_request) {
            SentFriendRequestViewHolder(
                AdapterItemSentFriendRequestBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        } else {
            TitleViewHolder(
                AdapterItemListTitleBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    inner class SentFriendRequestViewHolder(private val binding: AdapterItemSentFriendRequestBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The spinner and the unsend button are shown one at a time, never both.
         */
        fun showLoading(showLoading: Boolean) {
            binding.btnUnsend.isGone = showLoading
            binding.loadingProgress.isVisible = showLoading
        }

        fun bind(profile: AgentProfile) {
            binding.profilePicture.setProfile(profile)
            binding.agentNameTextView.text = profile.name
            binding.handleTextView.text = profile.handle.orEmpty()

            // Only premium and plus memberships map to a badge. A null membership or any other id
            // leaves badge null, which hides the image.
            val badge = when (profile.displayingMembership?.id) {
                MembershipType.PREMIUM.type -> R.drawable.icon_badge_tm
                MembershipType.PLUS.type -> R.drawable.icon_badge_plus
                else -> null
            }
            binding.badgeImageView.apply {
                badge?.let {
                    setImageResource(it)
                }
                isVisible = badge != null
            }

            // The listener is set again on every bind so a recycled holder acts on the profile it
            // currently shows. The spinner appears right after the callback fires.
            binding.btnUnsend.setOnSingleClickListener(
                {
                    unsentEvent(profile)
                    showLoading(true)
                }
            )

            // The whole row opens the bound profile. The unsend button has its own listener.
            binding.root.setOnSingleClickListener(
                { viewProfile(profile) }
            )

            // Clears any spinner left by an earlier unsend tap or carried over by a recycled
            // holder.
            showLoading(false)
        }
    }

    inner class TitleViewHolder(private val binding: AdapterItemListTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Read from the root view on each access instead of being stored.
         */
        private val context: Context get() = binding.root.context

        fun bind(stringResourceId: Int) {
            binding.listTitleTextView.text = context.getString(stringResourceId)
        }
    }

    companion object {
        private const val TAG = "SentFriendRequestAdapter"

        /**
         * Agent rows count as the same item only when their profiles are equal, and title rows
         * only when their string resource ids match. An agent row and a title row never match.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<AgentListUiModel>() {
            override fun areItemsTheSame(
                oldItem: AgentListUiModel,
                newItem: AgentListUiModel
            ): Boolean {
                return when {
                    oldItem is AgentListUiModel.AgentItem && newItem is AgentListUiModel.AgentItem -> {
                        oldItem.profile == newItem.profile
                    }

                    oldItem is AgentListUiModel.TitleItem && newItem is AgentListUiModel.TitleItem -> {
                        oldItem.stringResourceId == newItem.stringResourceId
                    }

                    else -> false
                }
            }

            override fun areContentsTheSame(
                oldItem: AgentListUiModel,
                newItem: AgentListUiModel
            ): Boolean {
                // Whether an item needs rebinding depends entirely on AgentListUiModel equality.
                return oldItem == newItem
            }
        }
    }
}
