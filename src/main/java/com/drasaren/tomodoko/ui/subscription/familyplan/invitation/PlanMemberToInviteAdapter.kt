/*
 * Renders the invite list, where each row is either a profile that can be invited or a current or
 * pending member of the plan. Rows show an invite button only for invitable profiles and a status
 * line only for members. Invite taps go to the onInvite callback supplied by the owner.
 * ListAdapter diffs each submitted list with ITEM_COMPARATOR.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.invitation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.AdapterItemPlanMemberToInviteBinding
import com.drasaren.tomodoko.ui.subscription.familyplan.InvitePlanMemberUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class PlanMemberToInviteAdapter(
	private val onInvite: (ShortProfile) -> Unit,
) : ListAdapter<InvitePlanMemberUiModel, PlanMemberToInviteAdapter.ViewHolder>(ITEM_COMPARATOR) {
	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.bind(getItem(position))
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		AdapterItemPlanMemberToInviteBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
			return ViewHolder(it)
		}
	}

	inner class ViewHolder(
		private val binding: AdapterItemPlanMemberToInviteBinding,
	) : RecyclerView.ViewHolder(binding.root) {
		private fun AdapterItemPlanMemberToInviteBinding.bindProfile(profile: ShortProfile) {
			agentNameTextView.text = profile.name
			profilePicture.setShortProfile(profile)
		}

		private val context: Context
			get() = binding.root.context

		fun bind(uiModel: InvitePlanMemberUiModel) {
			// The when below has no else branch, so ToInvite and CurrentMember must cover every
			// subtype of the model.
			val isToInvite = uiModel is InvitePlanMemberUiModel.ToInvite
			val profile = when (uiModel) {
				is InvitePlanMemberUiModel.ToInvite -> uiModel.profile
				is InvitePlanMemberUiModel.CurrentMember -> uiModel.profile
			}

			binding.run {
				bindProfile(profile)

				// buttons
				btnInvite.run {
					visibility = if (isToInvite) View.VISIBLE else View.GONE
					// The listener is attached on every bind, even when the button is gone, so a
					// recycled row always invokes the callback with its current profile.
					setOnSingleClickListener { onInvite(profile) }
				}
				descriptionTextView.run {
					val isCurrentMember = uiModel is InvitePlanMemberUiModel.CurrentMember
					visibility = if (isCurrentMember) View.VISIBLE else View.GONE
					// isPending is read only for current members, choosing between the pending and
					// current-member strings.
					if (isCurrentMember) text = context.getString(
						if (uiModel.isPending) R.string.family_plan_pending
						else R.string.family_plan_current_member
					)
				}
			}
		}
	}

	companion object {
		private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<InvitePlanMemberUiModel>() {
			override fun areItemsTheSame(
				oldItem: InvitePlanMemberUiModel,
				newItem: InvitePlanMemberUiModel,
			): Boolean {
				// Rows match only when they have the same subtype and the same profile id. For
				// example, a profile that changes from ToInvite to CurrentMember is treated as one
				// row removed and another inserted, not as an update.
				return (oldItem is InvitePlanMemberUiModel.CurrentMember && newItem is InvitePlanMemberUiModel.CurrentMember && oldItem.profile.id == newItem.profile.id) ||
						(oldItem is InvitePlanMemberUiModel.ToInvite && newItem is InvitePlanMemberUiModel.ToInvite && oldItem.profile.id == newItem.profile.id)
			}

			override fun areContentsTheSame(
				oldItem: InvitePlanMemberUiModel,
				newItem: InvitePlanMemberUiModel,
			): Boolean {
				// Any difference in equality between matched rows, such as a change in pending
				// state, causes that row to be rebound.
				return oldItem == newItem
			}
		}
	}
}
