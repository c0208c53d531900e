/*
 * Shows a family plan's member list in a RecyclerView with three kinds of row: a title, one row
 * per member, and an invite row. The row kind follows the item's subtype, and layout resource ids
 * serve as the view types. Clicks are passed back through constructor callbacks: viewing a
 * profile, inviting a member, and member options along with tutorial anchor data. When the invite
 * row is bound, its holder stores itself in the adapter so the caller can read its tutorial data
 * once onTutorialDataReady fires. Member rows pick their background and padding from their
 * position in the list.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.AdapterItemFamilyPlanMemberBinding
import com.drasaren.tomodoko.databinding.AdapterItemInviteFamilyPlanMemberBinding
import com.drasaren.tomodoko.databinding.AdapterItemPlanInfoTitleBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.TutorialData
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class FamilyPlanMemberAdapter(
    private val onViewProfile: (ShortProfile) -> Unit,
    private val onInviteMember: () -> Unit,
    private val onOptionsClicked: (FamilyPlanMemberUiModel.Member, TutorialData) -> Unit,
    private val onTutorialDataReady: () -> Unit
) : ListAdapter<FamilyPlanMemberUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Set only while an invite row is bound. It is null before the first bind and again after that
     * holder is recycled.
     */
    private var inviteOptionViewHolder: InviteOptionViewHolder? = null

    /**
     * Returns null when no invite row is bound, so callers should wait for onTutorialDataReady
     * before calling it.
     */
    fun getInviteOptionTutorialData() = inviteOptionViewHolder?.getTutorialData()

    /**
     * Returns a layout id, which onCreateViewHolder maps back to the matching binding and holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is FamilyPlanMemberUiModel.Member -> R.layout.adapter_item_family_plan_member
            is FamilyPlanMemberUiModel.InviteOption -> R.layout.adapter_item_invite_family_plan_member
            is FamilyPlanMemberUiModel.Title -> R.layout.adapter_item_plan_info_title
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Position 1 counts as top, not 0. For example, with [Title, Member, Member,
        // InviteOption], the first Member is top, the second is neither top nor bottom, and the
        // bottom slot at position 3 falls on InviteOption.
        val isTop = position == 1
        val isBottom = position == itemCount - 1

        when (val item = getItem(position)) {
            is FamilyPlanMemberUiModel.Member -> (viewHolder as? MemberViewHolder)?.bind(
                item,
                isTop,
                isBottom
            )

            is FamilyPlanMemberUiModel.Title -> (viewHolder as? TitleViewHolder)?.bind(item)
            is FamilyPlanMemberUiModel.InviteOption -> (viewHolder as? InviteOptionViewHolder)?.bind(
                item
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the member and invite layouts, including the title layout,
        // falls through to TitleViewHolder.
        return when (viewType) {
            R.layout.adapter_item_family_plan_member -> MemberViewHolder(
                AdapterItemFamilyPlanMemberBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            R.layout.adapter_item_invite_family_plan_member -> InviteOptionViewHolder(
                AdapterItemInviteFamilyPlanMemberBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            else -> TitleViewHolder(
                AdapterItemPlanInfoTitleBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Clears the stored invite holder so getInviteOptionTutorialData stops returning data from a
     * recycled row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is InviteOptionViewHolder -> inviteOptionViewHolder = null
        }

        super.onViewRecycled(holder)
    }

    inner class TitleViewHolder(
        val binding: AdapterItemPlanInfoTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val context get() = binding.root.context

        fun bind(item: FamilyPlanMemberUiModel.Title) = with(binding) {
            val manager = item.manager

            titleTextView.text = context.getString(R.string.family_plan_members)
            // The subtitle depends on whether the current user's id matches the manager's. In the
            // manager's case the limit argument is the literal "5".
            subtitleTextView.text = if (manager.id == SharedPrefUtils.getUID()) {
                context.getString(R.string.family_plan_me_limit, "5")
            } else {
                context.getString(R.string.family_plan_others_limit, manager.name)
            }
        }
    }

    inner class MemberViewHolder(val binding: AdapterItemFamilyPlanMemberBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context get() = binding.root.context

        fun bind(item: FamilyPlanMemberUiModel.Member, isTop: Boolean, isBottom: Boolean) {
            val profile = item.profile
            // isSubscriber means the current user manages the plan. isNotMe means this row belongs
            // to someone other than the manager.
            val isSubscriber = item.managerUid == SharedPrefUtils.getUID()
            val isNotMe = profile.id != item.managerUid

            // The manager check comes first, so the manager's own row keeps its label even if it
            // is marked pending.
            binding.descriptionTextView.text = when {
                profile.id == item.managerUid -> context.getString(R.string.dating_map_my_family_plan)
                item.isPending -> context.getString(R.string.family_plan_members_pending)
                else -> context.getString(R.string.family_plan_members)
            }

            // Only the plan manager gets options for the other members
            binding.btnMore.isVisible = isSubscriber && isNotMe
            binding.btnMore.setOnSingleClickListener {
                // The tutorial data is computed from btnMore at click time, inside
                // DatingMapTutorial's scope.
                onOptionsClicked(item, with(DatingMapTutorial) { binding.btnMore.getTutorialData() })
            }

            // The whole row opens the profile, including the manager's own row.
            binding.root.setOnSingleClickListener {
                onViewProfile(profile)
            }

            bindProfile(binding, item.profile)
            bindBackground(binding, isTop, isBottom)
        }

        private fun bindProfile(
            binding: AdapterItemFamilyPlanMemberBinding,
            profile: ShortProfile
        ) = with(binding) {
            profilePicture.setShortProfile(profile)
            agentNameTextView.text = profile.name
        }

        private fun bindBackground(
            binding: AdapterItemFamilyPlanMemberBinding,
            isTop: Boolean,
            isBottom: Boolean
        ) {
            // isTop is checked first. A lone member at position 1 that is also the last item gets
            // the top drawable, but bindPadding still gives it both the top and bottom padding.
            when {
                isTop -> {
                    binding.root.setBackgroundResource(R.drawable.background_dating_map_you)
                }

                isBottom -> {
                    binding.root.setBackgroundResource(R.drawable.background_dating_map_companion)
                }

                else -> {
                    binding.root.setBackgroundResource(R.drawable.background_dating_map_friend)
                }
            }

            bindPadding(binding, isTop, isBottom)
        }

        private fun bindPadding(
            binding: AdapterItemFamilyPlanMemberBinding,
            isTop: Boolean,
            isBottom: Boolean
        ) {
            // Top and bottom rows get 20dp on their outer edge and other rows get 4dp. A row that
            // is both top and bottom gets 20dp above and below.
            val topPadding = if (isTop) {
                context.convertDpToPx(20f)
            } else {
                context.convertDpToPx(4f)
            }

            val bottomPadding = if (isBottom) {
                context.convertDpToPx(20f)
            } else {
                context.convertDpToPx(4f)
            }

            // convertDpToPx returns pixels, which is the unit setPadding expects.
            val leftAndRightPadding = context.convertDpToPx(14f)

            binding.root.setPadding(
                leftAndRightPadding,
                topPadding,
                leftAndRightPadding,
                bottomPadding
            )
        }
    }

    inner class InviteOptionViewHolder(
        val binding: AdapterItemInviteFamilyPlanMemberBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context get() = binding.root.context

        fun bind(item: FamilyPlanMemberUiModel.InviteOption) {
            // Registers this holder before the callback below runs, so getInviteOptionTutorialData
            // already works inside onTutorialDataReady.
            inviteOptionViewHolder = this

            // The remaining quota is passed to the format string as text.
            binding.descriptionTextView.text =
                context.getString(R.string.family_plan_invite_description, item.quotaRemained.toString())

            binding.root.setOnSingleClickListener(onInviteMember)

            bindBackground(binding)

            // Runs on every bind, so the caller can be notified more than once.
            onTutorialDataReady()
        }

        /**
         * The tutorial data comes from contentLayout, not from the root view.
         */
        fun getTutorialData(): TutorialData = with(DatingMapTutorial) { binding.contentLayout.getTutorialData() }

        private fun bindBackground(binding: AdapterItemInviteFamilyPlanMemberBinding) {
            with(binding.root) {
                // Uses the same drawable as the bottom member row, tinted with the theme's
                // background attribute.
                setBackgroundResource(R.drawable.background_dating_map_companion)
                backgroundTintList =
                    ColorStateList.valueOf(context.getColorFromTheme(R.attr.background))
            }
            bindPadding(binding)
        }

        private fun bindPadding(binding: AdapterItemInviteFamilyPlanMemberBinding) {
            // Fixed values: 4dp top and 20dp bottom, the same bottom spacing as the last member
            // row.
            val topPadding = context.convertDpToPx(4f)

            val bottomPadding = context.convertDpToPx(20f)

            val leftAndRightPadding = context.convertDpToPx(14f)

            binding.root.setPadding(
                leftAndRightPadding,
                topPadding,
                leftAndRightPadding,
                bottomPadding
            )
        }
    }

    companion object {
        private val ITEM_COMPARATOR =
            object : DiffUtil.ItemCallback<FamilyPlanMemberUiModel>() {
                // Members match by profile id. Any InviteOption matches any other InviteOption,
                // and the same holds for Title, so each is treated as one row that updates in
                // place.
                override fun areItemsTheSame(
                    oldItem: FamilyPlanMemberUiModel,
                    newItem: FamilyPlanMemberUiModel
                ) = (oldItem is FamilyPlanMemberUiModel.Member && newItem is FamilyPlanMemberUiModel.Member && oldItem.profile.id == newItem.profile.id) ||
                        (oldItem is FamilyPlanMemberUiModel.InviteOption && newItem is FamilyPlanMemberUiModel.InviteOption) ||
                        (oldItem is FamilyPlanMemberUiModel.Title && newItem is FamilyPlanMemberUiModel.Title)

                // Data-class equality covers every field, so a change in isPending, quotaRemained
                // or the manager rebinds the row.
                override fun areContentsTheSame(
                    oldItem: FamilyPlanMemberUiModel,
                    newItem: FamilyPlanMemberUiModel
                ) = oldItem == newItem
            }
    }
}
