/*
 * Shows a bottom sheet where the user searches profiles and invites them into a family plan, with
 * all state held in a FamilyPlanViewModel shared with the parent fragment. onCreateView must run
 * first, because it resolves the view model and sets mBinding, which the binding getter unwraps
 * with !!. Query text goes to the view model's search, and the filtered list comes back into
 * PlanMemberToInviteAdapter. Tapping invite opens a confirmation dialog that calls
 * inviteIntoFamily. The sheet hides itself once the family reaches five members.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.invitation

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.BottomSheetInvitePlanMemberBinding
import com.drasaren.tomodoko.databinding.DialogInviteFamilyPlanMemberBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanViewModel
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class InvitePlanMemberBottomSheet : BaseBottomSheetDialog() {
	companion object {
		/**
		 * Dismisses the given dialog; the view argument is accepted but not read.
		 */
		@JvmStatic fun onDismissClick(dialog: AlertDialog, view: View) = dialog.dismiss()
	}
	lateinit var viewModel: FamilyPlanViewModel

	private val binding: BottomSheetInvitePlanMemberBinding
		get() = mBinding!! as BottomSheetInvitePlanMemberBinding

	private fun BottomSheetInvitePlanMemberBinding.bindList() {
		// Every text change triggers a new search, and a null query is skipped rather than treated
		// as empty.
		searchView.setOnQueryTextChange { newText: String? -> newText?.let { viewModel.search(it) } }
		val adapter = PlanMemberToInviteAdapter({ showInviteDialog(it) })
		recyclerView.adapter = adapter
		// With no item animator, list replacements from each search are drawn without change
		// animations.
		recyclerView.itemAnimator = null
		lifecycleScope.launch {
			// collectLatest hands each emitted list to submitList, which diffs it against the
			// current rows using the adapter's ITEM_COMPARATOR.
			viewModel.filteredMemberToInvite.collectLatest(adapter::submitList)
		}
	}

	private fun BottomSheetInvitePlanMemberBinding.bindState() {
		viewModel.run {
			isShowLoading.observe(viewLifecycleOwner) { this@InvitePlanMemberBottomSheet.showLoading(it) }
			lifecycleScope.launch {
				family.collectLatest {
					// the plan is full, nobody else can be invited
					if (it != null && it.getMemberSize() >= 5) hideBottomSheet()
				}
			}
		}
		bindList()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// This stays null when the host activity is not MainActivity.
		bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask
		// The ViewModel is scoped to the parent fragment, so this sheet sees the same instance as
		// that fragment. requireParentFragment throws if the sheet is not nested in a fragment.
		viewModel = ViewModelProvider(requireParentFragment())[FamilyPlanViewModel::class.java]
		mBinding = BottomSheetInvitePlanMemberBinding.inflate(inflater, container, false).apply {
			setTopPadding(topPanel)
			// The "5" shown here and the member limit checked in bindState are separate literals,
			// so changing one needs the other changed to match.
			descriptionTextView.text = getString(R.string.family_plan_invitation_description, "5")
			btnClose.setOnSingleClickListener { hideBottomSheet() }
			bindState()
		}
		return binding.root
	}

	/**
	 * The dialog is created non-cancelable, so only its two buttons close it. The positive button
	 * sends the invite by profile id before dismissing.
	 */
	fun BottomSheetInvitePlanMemberBinding.showInviteDialog(profile: ShortProfile) {
		val dialogBinding = DialogInviteFamilyPlanMemberBinding.inflate(layoutInflater, null, false)
		val dialog = with(DialogUtils) { (AlertDialog.Builder(root.context, R.style.AlertDialogTheme)
				.setView(dialogBinding.root).setCancelable(false).create()).popup() }
		dialogBinding.run {
			titleTextView.text = root.context.getString(R.string.family_plan_invite_member_dialog_title, profile.name)
			bodyTextView.text = root.context.getString(R.string.family_plan_invite_member_dialog_body)
			profilePicture.setShortProfile(profile)
			btnPositive.setOnSingleClickListener { viewModel.inviteIntoFamily(profile.id); dialog.dismiss() }
			btnNegative.setOnClickListener { dialog.dismiss() }
		}
	}
}
