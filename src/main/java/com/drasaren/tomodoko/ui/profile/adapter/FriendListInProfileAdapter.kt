/*
 * Shows a profile's friend list as four row kinds: a count title, friend rows, a join-date row and
 * a hidden-user message. Each item's subtype maps to its layout id as the view type.
 * onCreateViewHolder maps that id back to a binding and holder, and onBindViewHolder passes the
 * item's field to that holder. A friend row's more button opens two popups: a full-screen
 * spotlight over the row and a dropdown with unfriend and block buttons. Both popups are kept in
 * adapter fields so dismissEvent can close them. showLoadingAnim sets a shared flag and rebinds
 * the matching row, and the flag is cleared by whichever friend row binds next.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.databinding.AdapterItemFriendBinding
import com.drasaren.tomodoko.databinding.AdapterItemJoinDateBinding
import com.drasaren.tomodoko.databinding.AdapterItemListBottomMessageBinding
import com.drasaren.tomodoko.databinding.AdapterItemListTitleBinding
import com.drasaren.tomodoko.databinding.ButtonUnfriendBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.block.DismissDispatchListener
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.ProfileSpotlightView
import com.drasaren.tomodoko.ui.profile.friend.FriendListUiModel
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toDateString

class FriendListInProfileAdapter(
    val onAction: (type: ProfileBottomSheet.ActionType, friend: AgentProfile, Adapter: FriendListInProfileAdapter) -> Unit,
    private val isSelf: Boolean
) :
    ListAdapter<FriendListUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {
    /**
     * Both popup fields belong to the adapter, not to a holder, so at most one spotlight and one
     * dropdown are tracked at a time; opening another from any row overwrites the reference.
     */
    private var deletePopupWindow: PopupWindow? = null
    private var profileSpotlightPopWindow: PopupWindow? = null

    /**
     * Set by showLoadingAnim and reset by showLoading, so it affects only the first friend row
     * bound after it is set.
     */
    private var isShowLoading = false

    /**
     * Returning the layout resource id as the view type lets onCreateViewHolder switch on the same
     * ids without a separate constant table.
     */
    override fun getItemViewType(position: Int): Int {
        getItem(position).let {
            return when (it) {
                is FriendListUiModel.AgentItem -> R.layout.adapter_item_friend
                is FriendListUiModel.JoinDateItem -> R.layout.adapter_item_join_date
                is FriendListUiModel.TitleItem -> R.layout.adapter_item_list_title
                is FriendListUiModel.HiddenMessage -> R.layout.adapter_item_list_bottom_message
                // A null item has no layout to map to, so it fails here instead of producing an
                // invalid view type.
                null -> throw UnsupportedOperationException("Unknown message view")
            }
        }
    }

    /**
     * Each cast depends on getItemViewType pairing the subtype with the holder that
     * onCreateViewHolder builds for its layout; a mismatch would throw ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is FriendListUiModel.AgentItem -> (viewHolder as FriendViewHolder).bind(item.agent)
            is FriendListUiModel.TitleItem -> (viewHolder as TitleViewHolder).bind(item.count)
            is FriendListUiModel.JoinDateItem -> (viewHolder as JoinDateViewHolder).bind(item.createAt)
            is FriendListUiModel.HiddenMessage -> (viewHolder as HiddenUserMessageViewHolder).bind(
                item.hiddenUserCount
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            R.layout.adapter_item_friend -> {
                AdapterItemFriendBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ).let {
                    return FriendViewHolder(it)
                }
            }

            R.layout.adapter_item_join_date -> {
                AdapterItemJoinDateBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ).let {
                    return JoinDateViewHolder(it)
                }
            }

            R.layout.adapter_item_list_bottom_message -> {
                AdapterItemListBottomMessageBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ).let {
                    return HiddenUserMessageViewHolder(it)
                }
            }

            else -> {
                AdapterItemListTitleBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ).let {
                    return TitleViewHolder(it)
                }
            }
        }
    }

    companion object {
        /**
         * Two items count as the same only if they share a subtype and its key field. For example,
         * a title whose count goes from 5 to 6 is treated as a removal plus an insertion, not an
         * in-place change.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<FriendListUiModel>() {
            override fun areItemsTheSame(
                oldItem: FriendListUiModel,
                newItem: FriendListUiModel
            ) =
                oldItem is FriendListUiModel.AgentItem && newItem is FriendListUiModel.AgentItem && (oldItem.agent == newItem.agent) ||
                        oldItem is FriendListUiModel.TitleItem && newItem is FriendListUiModel.TitleItem && oldItem.count == newItem.count ||
                        oldItem is FriendListUiModel.JoinDateItem && newItem is FriendListUiModel.JoinDateItem && oldItem.createAt == newItem.createAt ||
                        oldItem is FriendListUiModel.HiddenMessage && newItem is FriendListUiModel.HiddenMessage && oldItem.hiddenUserCount == newItem.hiddenUserCount


            // Compared with equals on the whole model once the items have matched by subtype and
            // key.
            override fun areContentsTheSame(
                oldItem: FriendListUiModel,
                newItem: FriendListUiModel
            ) =
                oldItem == newItem
        }
    }

    inner class FriendViewHolder(val binding: AdapterItemFriendBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Fills a friend row from the shared agent data and rewires every click listener on each
         * bind, so a recycled holder never keeps the previous profile.
         */
        fun bind(item: AgentSharedData) {
            val profile = item.profile
            binding.let {
                it.profilePicture.setProfile(profile)
                // Invisible rather than gone, so the online indicator keeps its space and the
                // avatar does not shift.
                it.activeShadowLayout.isInvisible = !item.isOnline

                it.descriptionTextView.apply {
                    // A null handle collapses the description line with GONE, so the name takes
                    // its space.
                    if (profile.handle != null) {
                        text = profile.handle
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }

                it.agentNameTextView.text = "${profile.name}"
                // Reads and clears the adapter-wide loading flag for this row.
                showLoading(isShowLoading)

                it.root.setOnSingleClickListener(
                    ViewProfileAction(
                        this@FriendListInProfileAdapter,
                        profile
                    )
                )

                // The row's screen Y is passed to the spotlight, so the highlight lines up with
                // the row even inside a scrolled list.
                it.btnMore.setOnSingleClickListener {
                    val view = it.btnMore
                    // highlight this row, then show the menu below the more button
                    val rootLocation = IntArray(2)
                    binding.root.getLocationOnScreen(rootLocation)
                    showSpotlightBackground(rootLocation[1])
                    showDeletePopupWindow(view, profile)
                }

                // Shown only when isSelf is false, the agent is neither a friend nor already
                // invited, and the row is not the user stored in SharedPrefUtils.UID.
                it.btnAddFriend.isVisible =
                    !isSelf && !item.isFriend && !item.isInvited && item.profile.id != SharedPrefUtils.UID
                it.btnAddFriend.setOnSingleClickListener(
                    SendFriendRequestAction(
                        this@FriendListInProfileAdapter,
                        profile
                    )
                )

                it.tagTextView.isVisible = item.isFriend

                val personalStatus = item.status?.personalStatus
                it.statusIconImageView.isVisible = personalStatus != null
                // Icon visibility is already set from nullness. The else branch clears the image
                // with resource 0, so a recycled row never shows a stale icon.
                when (personalStatus) {
                    is PersonalStatus.HardCodedStatus -> {
                        it.statusIconImageView.setImageResource(personalStatus.imgResId)
                    }

                    is PersonalStatus.CustomizedStatus -> {
                        it.statusIconImageView.setImageResource(R.drawable.ic_active_others)
                    }

                    is PersonalStatus.CustomizedPlaceStatus -> {
                        it.statusIconImageView.setImageResource(personalStatus.imgResId)
                    }

                    else -> {
                        it.statusIconImageView.setImageResource(0)
                    }
                }

                // calculate membership
                val imageResId = when (profile.displayingMembership?.id) {
                    MembershipType.PREMIUM.type -> {
                        R.drawable.ic_membership_simple_svg
                    }

                    MembershipType.PLUS.type -> {
                        R.drawable.ic_membership_silver_svg
                    }

                    else -> {
                        null
                    }
                }
                it.badgeImageView.isVisible = imageResId != null
                if (imageResId != null)
                    it.badgeImageView.setImageResource(imageResId)
            }
        }

        /**
         * When isSelf is false the more button is always GONE. Otherwise it turns INVISIBLE while
         * loading, so the progress indicator replaces it without changing the layout. The flag is
         * then reset for later binds.
         */
        private fun showLoading(isShow: Boolean) {
            binding.let {
                binding.btnMore.visibility = if (isSelf.not()) View.GONE
                else if (isShowLoading) View.INVISIBLE else View.VISIBLE
            }
            binding.loadingProgress.isVisible = isShow
            isShowLoading = false
        }

        /**
         * Nulling both fields after dismissing keeps a later call from dismissing windows that are
         * already closed.
         */
        fun dismissEvent() {
            profileSpotlightPopWindow?.dismiss()
            profileSpotlightPopWindow = null
            deletePopupWindow?.dismiss()
            deletePopupWindow = null
        }

        /**
         * Builds a rect with the row's horizontal bounds and a vertical span from targetY to
         * targetY plus the row height. For a row at screen y 400 and 120 px tall, that span is 400
         * to 520. The spotlight view takes this rect and fills the whole window.
         */
        fun showSpotlightBackground(targetY: Int) {
            val view = binding.root
            val context = view.context

            val top = targetY
            val bottom = top + (view.bottom - view.top) // Keep the height same

            val rectBelowMoreBtn = Rect(view.left, top, view.right, bottom)

            profileSpotlightPopWindow = PopupWindow(context).apply {
                contentView = ProfileSpotlightView(
                    context,
                    rectBelowMoreBtn,
                    0f
                ).apply {
                    // Tapping anywhere on the spotlight closes both popups through this holder.
                    setOnSingleClickListener(DismissEventAction(this@FriendViewHolder))
                }
            }.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewGroup.LayoutParams.MATCH_PARENT

                // Not focusable, so the dropdown shown right after it can take focus. With
                // clipping disabled the spotlight may extend past the window's edges.
                isOutsideTouchable = false
                isFocusable = false
                isClippingEnabled = false

                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                showAtLocation(view, Gravity.CENTER, 0, 0)
            }
        }

        /**
         * A new PopupWindow is created on every tap and replaces the stored reference.
         */
        fun showDeletePopupWindow(anchorView: View, profile: AgentProfile) {
            binding.root.context.let { context ->
                deletePopupWindow = PopupWindow(context)
                val layoutInflater = LayoutInflater.from(context)
                // Passing the row as parent without attaching it lets the button layout resolve
                // its layout params.
                ButtonUnfriendBinding.inflate(layoutInflater, this@FriendViewHolder.binding.root, false)
                    .let { buttonsBinding ->
                        deletePopupWindow?.let {
                            it.contentView = buttonsBinding.root
                            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            it.isOutsideTouchable = false
                            // Focusable, so the dropdown receives touches and key events while it
                            // is shown.
                            it.isFocusable = true

                            it.setBackgroundDrawable(null)

                            it.setOnDismissListener(DismissDispatchListener(this, 2))

                            buttonsBinding.btnDelete.setOnSingleClickListener(
                                UnfriendAction(
                                    this,
                                    this@FriendListInProfileAdapter,
                                    profile
                                )
                            )

                            buttonsBinding.btnBlock.setOnSingleClickListener(
                                BlockUserAction(
                                    this,
                                    this@FriendListInProfileAdapter,
                                    profile
                                )
                            )

                            // Measuring with zero (UNSPECIFIED) specs gives the content's natural
                            // width before the window is shown, and the offset below needs that
                            // width.
                            it.contentView.measure(0, 0)

                            // The negative x offset right-aligns the menu with the more button.
                            // With a 300 px menu and a 48 px button, the offset is -252, so the
                            // menu's right edge falls at the button's left edge plus 48.
                            it.showAsDropDown(
                                anchorView,
                                -(it.contentView.measuredWidth - binding.btnMore.width),
                                0
                            )
                        }
                    }
            }
        }
    }

    inner class JoinDateViewHolder(private val binding: AdapterItemJoinDateBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Whole days since createAt use truncating integer division by 86,400,000 ms, so 36 hours
         * gives 1. The date and that count fill the localized template.
         */
        fun bind(createAt: Long) {
            binding.joinDateTextView.let {
                val timeInMillis = System.currentTimeMillis()
                val dateDiff = timeInMillis - createAt
                val daysDiff = dateDiff / (1000 * 60 * 60 * 24)
                it.text = it.context.getString(R.string.joined_since_date).format(
                    createAt.toDateString(it.context.getString(R.string.short_year_month_day)),
                    "$daysDiff"
                )
            }
        }
    }

    inner class TitleViewHolder(private val binding: AdapterItemListTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(friendCount: Int) {
            binding.listTitleTextView.let {
                it.text =
                    it.context.getString(R.string.total_friend_count).format(friendCount)
            }
        }
    }

    inner class HiddenUserMessageViewHolder(
        private val binding: AdapterItemListBottomMessageBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The context is read once when the holder is constructed and reused on every bind.
         */
        val context = binding.root.context
        fun bind(count: Int) {
            binding.messageTextView.text = context.getString(R.string.hidden_user_count, "$count")
        }
    }

    /**
     * Finds the first friend row whose profile id equals uid and rebinds it. If none matches,
     * nothing is rebound and the flag stays set for the next friend row that binds.
     */
    fun showLoadingAnim(uid: Int) {
        isShowLoading = true
        currentList.indexOfFirst { it is FriendListUiModel.AgentItem && it.agent.profile.id == uid }
            .let {
                if (it != -1) {
                    notifyItemChanged(it)
                }
            }
    }

    /**
     * Rebinds the matching friend row without touching the loading flag; an unknown uid is a
     * no-op.
     */
    fun updateProfile(uid: Int) {
        currentList.indexOfFirst { it is FriendListUiModel.AgentItem && it.agent.profile.id == uid }
            .let {
                if (it != -1) {
                    notifyItemChanged(it)
                }
            }
    }
}
