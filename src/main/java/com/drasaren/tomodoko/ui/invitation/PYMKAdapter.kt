/*
 * Shows a RecyclerView list of suggested agents, section titles and a subscription banner built
 * from AgentListUiModel rows. getItemViewType maps each row kind to a layout id,
 * onCreateViewHolder inflates the binding for that id, and onBindViewHolder casts the holder back
 * and binds the row's payload. Clicks on agent rows and on the banner go to the constructor
 * callbacks, so the adapter keeps no state beyond the submitted list, which ITEM_COMPARATOR diffs.
 */
package com.drasaren.tomodoko.ui.invitation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.AdapterItemListTitleBinding
import com.drasaren.tomodoko.databinding.AdapterItemPymkBinding
import com.drasaren.tomodoko.databinding.AdapterItemSubscriptionBannerBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.home.AgentListUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Values compared against a profile's distance field; in this adapter only near and far produce
 * visible text in an agent row.
 */
const val DISTANCE_FAR = "far"
const val DISTANCE_NEAR = "near"
const val DISTANCE_FURTHER = "further"
const val DISTANCE_UNKNOWN = "unknown"

/**
 * sendRequest is required; the other callbacks may be null, and a null one makes its click do
 * nothing.
 */
class PYMKAdapter(
    private val sendRequest: (AgentProfile) -> Unit,
    val showProfile: ((AgentProfile) -> Unit)? = null,
    private val ignoreUser: ((AgentProfile) -> Unit)? = null,
    val toSubscriptionPage: (() -> Unit)? = null,
) : ListAdapter<AgentListUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    inner class AgentViewHolder(private val binding: AdapterItemPymkBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context
            get() = binding.root.context

        fun bind(item: AgentProfile) {
            item.let { profile ->
                binding.run {
                    profilePicture.setProfile(profile)
                    agentNameTextView.text = item.name.toString()
                    badgeImageView.run {
                        // Premium and plus pick a badge image and yield true; any other id,
                        // including a missing membership, yields false so the badge is hidden
                        // below.
                        when (item.displayingMembership?.id) {
                            MembershipType.PREMIUM.type -> {
                                setImageResource(R.drawable.ic_membership_verified_2)
                                true
                            }

                            MembershipType.PLUS.type -> {
                                setImageResource(R.drawable.ic_membership_verified_1)
                                true
                            }

                            else -> {
                                false
                            }
                        }.also {
                            visibility = if (it) View.VISIBLE else View.GONE
                        }
                    }

                    // Null, zero or negative counts become null so the description falls back:
                    // mutual count 0 and friend count 12 shows the friend-count text with 12, and
                    // with both absent it shows the handle.
                    val mutualFriendCount = item.mutualFriendCount.takeIf { it != null && it > 0 }
                    val friendCount = item.friendCount.takeIf { it != null && it > 0 }
                    val description = when {
                        mutualFriendCount != null -> context.getString(
                            R.string.friend_invitation_mutual_friend_format,
                            mutualFriendCount.toString()
                        )

                        friendCount != null -> context.getString(
                            R.string.friend_invitation_friend_count_format,
                            friendCount.toString()
                        )

                        else -> item.handle
                    }
                    // Only near and far get a label; further, unknown or any other value clears
                    // the text and hides the view.
                    distanceTextView.run {
                        text = when (item.distance) {
                            DISTANCE_NEAR -> context.getString(R.string.label_distance_near)
                            DISTANCE_FAR -> context.getString(R.string.label_distance_far)
                            else -> ""
                        }
                        visibility =
                            if (item.distance == DISTANCE_NEAR || item.distance == DISTANCE_FAR) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }
                    // A null or blank description hides the view, as for an agent with no counts
                    // and no handle.
                    descriptionTextView.run {
                        text = description
                        visibility =
                            if (description.isNullOrBlank().not()) View.VISIBLE else View.GONE
                    }

                    // Listeners are set again on each bind, so a recycled holder acts on the
                    // profile it currently shows.
                    btnAddFriend.setOnClickListener { sendRequest(item) }
                    btnIgnore.setOnClickListener { ignoreUser?.invoke(item) }
                    root.setOnSingleClickListener { showProfile?.invoke(item) }
                }
            }
        }
    }

    inner class SubscriptionViewHolder(private val binding: AdapterItemSubscriptionBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A null self profile skips setProfile, so the picture is left as it was; the click
         * listener is set either way.
         */
        fun bind(selfProfile: AgentProfile?) {
            selfProfile?.let {
                binding.profilePicture.setProfile(it)
            }

            binding.root.setOnSingleClickListener {
                toSubscriptionPage?.invoke()
            }
        }
    }

    inner class TitleViewHolder(private val binding: AdapterItemListTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The context is read once when the holder is built, while AgentViewHolder reads it
         * through a getter each time.
         */
        private val context = binding.root.context

        fun bind(@StringRes resourceId: Int) {
            binding.listTitleTextView.text = context.getString(resourceId)
        }
    }

    /**
     * Layout resource ids serve as view types, so onCreateViewHolder can switch on the same ids.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AgentListUiModel.TitleItem -> R.layout.adapter_item_list_title
            is AgentListUiModel.AgentItem -> R.layout.adapter_item_pymk
            is AgentListUiModel.SubscriptionItem -> R.layout.adapter_item_subscription_banner
            null -> throw UnsupportedOperationException("Unknown message view")
        }
    }

    /**
     * Each cast relies on onCreateViewHolder having built the holder for this row's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is AgentListUiModel.AgentItem -> (holder as AgentViewHolder).bind(item.profile)
            is AgentListUiModel.TitleItem -> (holder as TitleViewHolder).bind(item.stringResourceId)
            is AgentListUiModel.SubscriptionItem -> (holder as SubscriptionViewHolder).bind(
                item.selfProfile
            )

            else -> null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the agent and banner layouts gets a title holder, which covers
        // the title layout id from getItemViewType.
        return when (viewType) {
            R.layout.adapter_item_pymk -> AgentViewHolder(AdapterItemPymkBinding.inflate(inflater, parent, false))
            R.layout.adapter_item_subscription_banner -> SubscriptionViewHolder(
                AdapterItemSubscriptionBannerBinding.inflate(inflater, parent, false)
            )

            else -> TitleViewHolder(AdapterItemListTitleBinding.inflate(inflater, parent, false))
        }
    }

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<AgentListUiModel>() {
            // Rows are the same item only when they are the same kind with an equal key: the whole
            // profile for agents and banners, the string id for titles. So a changed profile
            // counts as a removal plus an insertion, not a content change.
            override fun areItemsTheSame(oldItem: AgentListUiModel, newItem: AgentListUiModel) =
                (oldItem is AgentListUiModel.AgentItem && newItem is AgentListUiModel.AgentItem && oldItem.profile == newItem.profile)
                        || (oldItem is AgentListUiModel.TitleItem && newItem is AgentListUiModel.TitleItem && oldItem.stringResourceId == newItem.stringResourceId)
                        || (oldItem is AgentListUiModel.SubscriptionItem && newItem is AgentListUiModel.SubscriptionItem && oldItem.selfProfile == newItem.selfProfile)

            override fun areContentsTheSame(
                oldItem: AgentListUiModel,
                newItem: AgentListUiModel,
            ): Boolean {
                // Contents are compared with the rows' equals.
                return oldItem == newItem
            }
        }

        private const val TAG = "PYMKAdapter"
    }
}
