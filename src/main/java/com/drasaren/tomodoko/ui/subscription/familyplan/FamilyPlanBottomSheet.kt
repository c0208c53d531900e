/*
 * Shows a family plan in a bottom sheet as one list that joins three adapters: members, membership
 * benefits and a badge selector. onCreateView inflates the layout, wires the header buttons and
 * calls bindState before it stores mBinding. bindState observes view model and billing events that
 * close the sheet or show errors, and starts collector coroutines that drive the UI. The member
 * popup and the opt-out popup open confirmation dialogs, which call removeFromFamily or
 * leaveFamily on the view model. An optional tutorial blocks the UI and expands the sheet until
 * the invite row's data is ready.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import com.drasaren.tomodoko.databinding.DialogRemoveFamilyPlanMemberBinding
import com.drasaren.tomodoko.databinding.PopupWindowPlanMemberActionsBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.TutorialData
import com.drasaren.tomodoko.ui.subscription.membership.MembershipBenefitAdapter
import com.drasaren.tomodoko.ui.subscription.membership.adapter.BadgeSelectorAdapter
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FamilyPlanBottomSheet: BaseBottomSheetDialog() {

    /**
     * The ViewModel is created lazily on first access. Its factory is built with this sheet and
     * then invoked, and that result is what viewModels uses as its provider factory.
     */
    val viewModel by viewModels<FamilyPlanViewModel> {
        FamilyPlanViewModelFactory(this)()
    }
    /**
     * Scoped to the activity, so other screens of the same activity share it. It is assigned in
     * onCreateView before bindState observes it.
     */
    private lateinit var billingViewModel: BillingViewModel
    /**
     * Assigned only when shouldShowTutorial is true, otherwise it stays null.
     */
    var tutorial: FamilyPlanTutorial? = null
    /**
     * Becomes true the first time loadOtherContent runs and is never reset in this class.
     */
    var isOtherContentLoaded: Boolean = false

    /**
     * The non-null assertion throws whenever mBinding is null, for example if this is read before
     * onCreateView assigns it.
     */
    private val binding: BottomSheetFamilyPlanBinding
        get() = mBinding!! as BottomSheetFamilyPlanBinding

    /**
     * Bundle.getLong returns 0 for a missing key, so this is null only when there are no arguments
     * at all; a missing "familyId" yields 0, not null.
     */
    val familyId: Long?
        get() = arguments?.getLong("familyId")

    /**
     * False both when the key is absent and when there is no arguments bundle.
     */
    private val shouldShowTutorial: Boolean
        get() = arguments?.getBoolean("shouldShowTutorial", false) ?: false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // With any other host activity the cast yields null, so bottomSheetTask becomes null.
        val mainActivity = activity as? MainActivity
        bottomSheetTask = mainActivity?.stackableBottomSheetTask

        // Must come before bindState, which observes registerFamilyPlanSuccessEvent on this
        // instance.
        billingViewModel = ViewModelProvider(requireActivity()).get(BillingViewModel::class.java)
        val binding = BottomSheetFamilyPlanBinding.inflate(inflater, container, false).apply {
            setTopPadding(topPanel)
            btnClose.setOnSingleClickListener {
                dismiss()
            }
            btnOptions.setOnSingleClickListener {
                showOptOutPlanPopupWindow(this)
            }
            // The action object is created once, here, with the sheet and this binding; each click
            // calls its invoke.
            btnCheckPlanOffer.setOnSingleClickListener(CacheFamilyIdAndShowPlan(this@FamilyPlanBottomSheet, this)::invoke)
        }
        // bindState gets the local binding because mBinding is only set on the next line, so the
        // binding property would throw at this point.
        bindState(binding)
        mBinding = binding
        return this.binding.root
    }

    private fun bindState(binding: BottomSheetFamilyPlanBinding) {
        // Every error event shows the same generic API error text; the event's value is ignored.
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            DialogUtils.showDialog(binding.root.context, getString(R.string.error_api_error))
        }
        viewModel.failedToGetFamilyDetailEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
        viewModel.leaveOrDismissFamilyEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
        viewModel.isShowLoading.observe(viewLifecycleOwner) {
            showLoading(it)
        }

        billingViewModel.registerFamilyPlanSuccessEvent.observe(viewLifecycleOwner) {
            dismiss()
        }

        // These coroutines run in the fragment's lifecycleScope, not the view's, so they are
        // cancelled with the fragment rather than when its view is destroyed.
        lifecycleScope.launch {
            UiBlockerCollector(binding, this@FamilyPlanBottomSheet).collect()
        }
        lifecycleScope.launch {
            ExpiredStateCollector(binding, this@FamilyPlanBottomSheet).collect()
        }
        lifecycleScope.launch {
            OptOutStateCollector(binding, this@FamilyPlanBottomSheet).collect()
        }
        lifecycleScope.launch {
            PlanOfferButtonCollector(this@FamilyPlanBottomSheet, binding).collect()
        }

        // The profile callback skips the signed-in user's own row by comparing ids with
        // SharedPrefUtils.UID. The last callback launches TutorialReadyDelay in a new coroutine.
        val familyPlanMemberAdapter = FamilyPlanMemberAdapter(
            { if (it.id != SharedPrefUtils.UID) showProfileBottomSheet(parentFragmentManager, it) },// go to profile
            FamilyPlanBottomSheetAction(this, 2),// invite member
            ShowMemberActionPopup(this, binding)::invoke,// show action popup
            { lifecycleScope.launch { TutorialReadyDelay(this@FamilyPlanBottomSheet).run() } }
        )
        // Taps on a benefit do nothing.
        val benefitsAdapter = MembershipBenefitAdapter { }
        val badgeAdapter = BadgeSelectorAdapter { badge -> viewModel.selectDisplayMembership(badge.type) }
        // Section order follows argument order: members first, then benefits, then badges.
        val adapter = ConcatAdapter(familyPlanMemberAdapter, benefitsAdapter, badgeAdapter)

        if (shouldShowTutorial) {
            // Everything is blocked before the tutorial is set up; nothing in this method unblocks
            // it again.
            viewModel.blockAllUi(true)
            val tutorial = FamilyPlanTutorial()
            // The tutorial points at the invite row once the data is in and the sheet expanded.
            tutorial.bindEvents {
                // If getInviteOptionTutorialData returns null, the tutorial is simply not started
                // for that event.
                lifecycleScope.launch(Dispatchers.Main) {
                    familyPlanMemberAdapter.getInviteOptionTutorialData()?.let {
                        tutorial.startFamilyPlanTutorial(it, binding, this@FamilyPlanBottomSheet)
                    }
                }
            }
            this.tutorial = tutorial
            // The suspending expand runs in its own coroutine, so bindState does not wait for it.
            lifecycleScope.launch { expandBottomSheet() }
        }

        binding.mainRecyclerView.apply {
            this.adapter = adapter
            // With no item animator, adapter changes appear at once without animation.
            itemAnimator = null
        }
        lifecycleScope.launch {
            // Receives all three adapters, the same badge and benefit adapters that
            // loadOtherContent expects.
            FamilyMembersCollector(
                this@FamilyPlanBottomSheet,
                familyPlanMemberAdapter,
                benefitsAdapter,
                badgeAdapter
            ).collect()
        }
    }

    /**
     * Each call launches another pair of collectors in lifecycleScope; isOtherContentLoaded is set
     * but not checked here.
     */
    fun loadOtherContent(
        badgeAdapter: BadgeSelectorAdapter,
        benefitsAdapter: MembershipBenefitAdapter,
    ) {
        isOtherContentLoaded = true
        lifecycleScope.launch {
            BadgeSelectorOptionsCollector(this@FamilyPlanBottomSheet, badgeAdapter).collect()
        }
        lifecycleScope.launch {
            MembershipBenefitsCollector(this@FamilyPlanBottomSheet, benefitsAdapter).collect()
        }
    }

    /**
     * Reuses the member-actions popup layout but hides cancel and remove, leaving only the opt-out
     * button.
     */
    fun showOptOutPlanPopupWindow(binding: BottomSheetFamilyPlanBinding) {
        val dialogBinding = PopupWindowPlanMemberActionsBinding.inflate(
            LayoutInflater.from(binding.root.context),
            binding.root,
            false
        )

        val popupWindow =
            with(DatingMapTutorial) { dialogBinding.root.getPopupWindow(binding.root) }

        dialogBinding.btnCancelInvitation.visibility = View.GONE
        dialogBinding.btnRemove.visibility = View.GONE
        dialogBinding.btnOptOutPlan.apply {
            visibility = View.VISIBLE
            setOnSingleClickListener {
                // Disables the button so further taps are ignored while the dialog opens and the
                // popup closes.
                isClickable = false
                showOptOutDialog(binding)
                popupWindow.dismiss()
            }
        }

        // Bottom padding is dialogBottomPadding truncated to an Int plus 8dp in pixels; with 48.7
        // the Int part is 48. When dialogBottomPadding is null the layout's own padding is kept.
        dialogBottomPadding?.let {
            dialogBinding.actionSheet.setPadding(
                0,
                0,
                0,
                it.toInt() + dialogBinding.root.context.convertDpToPx(8f)
            )
        }

        // A tap on the popup's root closes it.
        dialogBinding.root.setOnSingleClickListener { popupWindow.dismiss() }
    }

    fun showOptOutDialog(binding: BottomSheetFamilyPlanBinding) {
        val dialogBinding = DialogRemoveFamilyPlanMemberBinding.inflate(layoutInflater, null, false)
        // Returns before showing anything when the family or its manager is not loaded yet; the
        // inflated dialog layout is then discarded.
        val manager = viewModel.family.value?.info?.manager ?: return

        // The value kept is whatever popup() returns, and both buttons dismiss through it.
        val dialog = AlertDialog.Builder(binding.root.context, R.style.AlertDialogTheme)
            .setView(dialogBinding.root).setCancelable(false).create().let { dialog ->
                with(DialogUtils) { (dialog).popup() }
            }

        dialogBinding.apply {
            titleTextView.text = root.context.getString(R.string.family_plan_opt_out_dialog_title, manager.name)
            bodyTextView.text = root.context.getString(R.string.family_plan_opt_out_dialog_body_text)
            profilePicture.setContent(manager.name, manager.pictureUrl)
            btnPositive.apply {
                text = root.context.getString(R.string.family_plan_opt_out_dialog_agree)
                setOnSingleClickListener {
                    // The sheet itself closes later, when leaveOrDismissFamilyEvent is observed in
                    // bindState.
                    viewModel.leaveFamily()
                    dialog.dismiss()
                }
            }
            // Uses a plain click listener, unlike the single-click guard on the positive button.
            btnNegative.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    fun showActionPopupWindow(
        binding: BottomSheetFamilyPlanBinding,
        member: FamilyPlanMemberUiModel.Member,
        tutorialData: TutorialData
    ) {
        val dialogBinding =
            PopupWindowPlanMemberActionsBinding.inflate(
                LayoutInflater.from(binding.root.context),
                binding.root,
                false
            )

        val popupWindow =
            with(DatingMapTutorial) { dialogBinding.root.getPopupWindow(binding.root) }

        dialogBinding.btnOptOutPlan.visibility = View.GONE
        dialogBinding.btnRemove.apply {
            // A pending member can only have the invitation cancelled; an accepted member can only
            // be removed.
            visibility = if (member.isPending) View.GONE else View.VISIBLE
            // The remove action captures this popupWindow when the popup is built, so it refers to
            // this popup only.
            setOnSingleClickListener(RemoveMemberAction(this@FamilyPlanBottomSheet, binding, member, popupWindow)::invoke)
        }
        dialogBinding.btnCancelInvitation.apply {
            visibility = if (member.isPending) View.VISIBLE else View.GONE
            setOnSingleClickListener {
                isClickable = false
                CancelInvitationAction(this@FamilyPlanBottomSheet, member, popupWindow)()
            }
        }

        // Passes tutorialData to the DatingMapTutorial extension on contentImageView, the same
        // helper object that builds the popup.
        with(DatingMapTutorial) { dialogBinding.contentImageView.setViewBitmapTopLeft(tutorialData) }

        dialogBottomPadding?.let {
            dialogBinding.actionSheet.setPadding(
                0,
                0,
                0,
                it.toInt() + dialogBinding.root.context.convertDpToPx(8f)
            )
        }

        dialogBinding.root.setOnSingleClickListener { popupWindow.dismiss() }
    }

    fun showRemoveDialog(binding: BottomSheetFamilyPlanBinding, profile: ShortProfile) {
        val dialogBinding =
            DialogRemoveFamilyPlanMemberBinding.inflate(layoutInflater, null, false)

        // As in showOptOutDialog, the kept dialog is the result of popup() and cannot be cancelled
        // by back or outside touch.
        val dialog = AlertDialog.Builder(binding.root.context, R.style.AlertDialogTheme)
            .setView(dialogBinding.root).setCancelable(false).create().let { dialog ->
                with(DialogUtils) { (dialog).popup() }
            }

        dialogBinding.apply {
            titleTextView.text = root.context.getString(R.string.family_plan_remove_member_title, profile.name)
            bodyTextView.text = root.context.getString(R.string.family_plan_remove_member_body_text)
            profilePicture.setShortProfile(profile)
            btnPositive.setOnSingleClickListener {
                // Removal is requested by the profile's id; list updates come back through the
                // collectors started in bindState.
                viewModel.removeFromFamily(profile.id)
                dialog.dismiss()
            }
            btnNegative.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    companion object {
        /**
         * Both handlers ignore the view and only dismiss the dialog.
         */
        @JvmStatic fun onDialogConfirmClick(dialog: AlertDialog, view: View) = dialog.dismiss()
        @JvmStatic fun onDialogCancelClick(dialog: AlertDialog, view: View) = dialog.dismiss()
        private const val TAG = "FamilyPlanBottomSheet"
    }
}
