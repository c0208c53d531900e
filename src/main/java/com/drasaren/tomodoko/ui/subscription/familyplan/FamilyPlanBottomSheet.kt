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
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bottom sheet that shows a family plan's members, benefits and badges, and can run a guided
 * tutorial over them.
 */
class FamilyPlanBottomSheet: BaseBottomSheetDialog() {

    val viewModel by viewModels<FamilyPlanViewModel> {
        FamilyPlanViewModelFactory(this)
    }
    private lateinit var billingViewModel: BillingViewModel
    var tutorial: FamilyPlanTutorial? = null
    var isOtherContentLoaded: Boolean = false

    private val binding: BottomSheetFamilyPlanBinding
        get() = mBinding!! as BottomSheetFamilyPlanBinding

    /**
     * Bundle.getLong returns 0 when the key is missing, so this is null only when there are no
     * arguments at all.
     */
    val familyId: Long?
        get() = arguments?.getLong("familyId")

    private val shouldShowTutorial: Boolean
        get() = arguments?.getBoolean("shouldShowTutorial", false) ?: false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val mainActivity = activity as? MainActivity
        bottomSheetTask = mainActivity?.stackableBottomSheetTask

        // Scoped to the activity, so a family plan registration finishing anywhere in that
        // activity also dismisses this sheet.
        billingViewModel = ViewModelProvider(requireActivity()).get(BillingViewModel::class.java)
        val binding = BottomSheetFamilyPlanBinding.inflate(inflater, container, false).apply {
            topPanel.setTopPadding()
            btnClose.setOnSingleClickListener {
                dismiss()
            }
            btnOptions.setOnSingleClickListener {
                showOptOutPlanPopupWindow(this)
            }
            btnCheckPlanOffer.setOnSingleClickListener {
                viewModel.checkPlanOffer()
            }
        }
        bindState(binding)
        mBinding = binding
        // Must come after mBinding is set, because the binding getter force-unwraps mBinding and
        // throws while it is still null.
        return this.binding.root
    }

    private fun bindState(binding: BottomSheetFamilyPlanBinding) {
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            binding.topPanel.filterVisibility()
        }
        viewModel.failedToGetFamilyDetailEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
        viewModel.leaveOrDismissFamilyEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
        viewModel.isShowLoading.observe(viewLifecycleOwner) {
            binding.loading.filterVisibility()
        }

        billingViewModel.registerFamilyPlanSuccessEvent.observe(viewLifecycleOwner) {
            dismiss()
        }

        // Each collector gets its own coroutine, since a collection suspends and would stop any
        // later one in the same coroutine from starting.
        lifecycleScope.launch {
            UiBlockerCollector(binding, this@FamilyPlanBottomSheet)
        }
        lifecycleScope.launch {
            ExpiredStateCollector(binding, this@FamilyPlanBottomSheet)
        }
        lifecycleScope.launch {
            OptOutStateCollector(binding, this@FamilyPlanBottomSheet)
        }
        lifecycleScope.launch {
            PlanOfferButtonCollector(binding, this@FamilyPlanBottomSheet)
        }

        val familyPlanMemberAdapter = FamilyPlanMemberAdapter(
            { viewModel.inviteMemberAction() },// invite member
            { viewModel.profileAction(it.id) },// go to profile
            { member, tutorialData -> showActionPopupWindow(binding, member, tutorialData) },// show action popup
            { showRemoveDialog(this.binding, it.shortProfile) }
        )
        val benefitsAdapter = MembershipBenefitAdapter { camera -> viewModel.benefitAction(camera, binding.root.context) }
        val badgeAdapter = BadgeSelectorAdapter { badge -> viewModel.badgeAction(badge) }
        // Rows appear in this order: members first, then benefits, then badges.
        val adapter = ConcatAdapter(familyPlanMemberAdapter, benefitsAdapter, badgeAdapter)

        if (shouldShowTutorial) {
            // All UI stays blocked while the tutorial runs, so only tutorial-driven actions reach
            // the screen.
            viewModel.blockAllUi(true)
            val tutorial = FamilyPlanTutorial()
            tutorial.bindEvents { step: TutorialStep, tutorialData: TutorialData, b: Boolean ->
                when (step) {
                    TutorialStep.START -> {
                        viewModel.markTutorialSkip()
                        // Replaces the normal options listener, so during the tutorial a tap opens
                        // the opt-out popup and then disables the button.
                        if (shouldShowTutorial) binding.btnOptions.setOnSingleClickListener {
                            // FORCE TO CALL ONCE!!
                            binding.btnOptions.isClickable = false
                            showOptOutPlanPopupWindow(binding)
                        }
                    }

                    TutorialStep.STEP1 -> {
                        // Only when the flag is set, and only for the first real member row. If
                        // the list has no Member item, no popup opens.
                        if (b) {
                            familyPlanMemberAdapter.currentList.find { it is FamilyPlanMemberUiModel.Member }?.let {
                                val member = it as FamilyPlanMemberUiModel.Member
                                showActionPopupWindow(binding, member, tutorialData)
                            }
                        }
                    }
                }
            }
            this.tutorial = tutorial
            // Runs on the IO dispatcher so recording the tutorial as shown stays off the main
            // thread.
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.markTutorialShown()
            }
        }

        binding.mainRecyclerView.apply {
            this.adapter = adapter
            // Turns off item change animations when the concatenated lists update.
            itemAnimator = null
        }
        lifecycleScope.launch {
            FamilyMembersCollector(
                this@FamilyPlanBottomSheet,
                familyPlanMemberAdapter,
                benefitsAdapter,
                badgeAdapter
            )
        }
    }

    fun loadOtherContent(
        badgeAdapter: BadgeSelectorAdapter,
        benefitsAdapter: MembershipBenefitAdapter,
    ) {
        // Set before the jobs launch, so the flag already reads true while they start.
        isOtherContentLoaded = true
        lifecycleScope.launch {
            AcknowledgePopupJob(this@FamilyPlanBottomSheet, badgeAdapter)
        }
        lifecycleScope.launch {
            CameraStateCollector(this@FamilyPlanBottomSheet, benefitsAdapter)
        }
    }

    fun showOptOutPlanPopupWindow(binding: BottomSheetFamilyPlanBinding) {
        val dialogBinding = PopupWindowPlanMemberActionsBinding.inflate(
            LayoutInflater.from(binding.root.context),
            binding.root,
            false
        )

        val popupWindow =
            DatingMapTutorial.getPopupWindow(dialogBinding.root, binding.root)

        // Shares its layout with the member action popup, so only the opt-out button is left
        // visible here.
        dialogBinding.btnCancelInvitation.visibility = View.GONE
        dialogBinding.btnRemove.visibility = View.GONE
        dialogBinding.btnOptOutPlan.apply {
            visibility = View.VISIBLE
            setOnSingleClickListener {
                // Disabled on the first tap so repeated taps before the popup closes cannot stack
                // several opt-out dialogs.
                it.isClickable = false
                showOptOutDialog(binding)
                popupWindow.dismiss()
            }
        }

        // Adds 8dp to the stored padding. For example, 48px plus 8dp at density 2 gives 64px.
        dialogBottomPadding?.let {
            dialogBinding.actionSheet.setPadding(
                0,
                0,
                0,
                it.toInt() + convertDpToPx(dialogBinding.root.context, 8f)
            )
        }

        // A tap anywhere on the popup's root area closes it.
        dialogBinding.root.setOnSingleClickListener { popupWindow.dismiss() }
    }

    fun showOptOutDialog(binding: BottomSheetFamilyPlanBinding) {
        val dialogBinding = DialogRemoveFamilyPlanMemberBinding.inflate(layoutInflater, null, false)

        // Not cancelable, so only the positive or negative button closes it.
        val dialog = AlertDialog.Builder(binding.root.context, R.style.AlertDialogTheme)
            .setView(dialogBinding.root).setCancelable(false).create().let { dialog ->
                with(DialogUtils) { (dialog).popup() }
            }

        val manager = viewModel.family.value?.info?.manager ?: return
        dialogBinding.apply {
            titleTextView.text = root.context.getString(R.string.family_plan_opt_out_dialog_title, manager.name)
            bodyTextView.text = root.context.getString(R.string.family_plan_opt_out_dialog_body_text)
            profilePicture.setContent(manager.name, manager.pictureUrl)
            btnPositive.apply {
                text = root.context.getString(R.string.family_plan_opt_out_dialog_agree)
                setOnSingleClickListener {
                    viewModel.optOutPlanAction(dialog)
                    DialogUtils.dismissAutoNotClickableDialog(dialog)
                }
            }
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
            DatingMapTutorial.getPopupWindow(dialogBinding.root, binding.root)

        dialogBinding.btnOptOutPlan.visibility = View.GONE
        dialogBinding.btnRemove.apply {
            // Pending members show only Cancel invitation and others show only Remove, so exactly
            // one of the two buttons is visible.
            visibility = if (member.isPending) View.GONE else View.VISIBLE
            setOnSingleClickListener {
                showRemoveDialog(binding, member.shortProfile)
                popupWindow.dismiss()
            }
        }
        dialogBinding.btnCancelInvitation.apply {
            visibility = if (member.isPending) View.VISIBLE else View.GONE
            setOnSingleClickListener {
                // Disabled on the first tap so the cancel request is sent once per popup.
                it.isClickable = false
                viewModel.cancelInvitationAction(member.id)
                popupWindow.dismiss()
            }
        }

        // Draws the tutorial data's bitmap into the popup's image view.
        DatingMapTutorial.setViewBitmapTopLeft(dialogBinding.contentImageView, tutorialData)

        dialogBottomPadding?.let {
            dialogBinding.actionSheet.setPadding(
                0,
                0,
                0,
                it.toInt() + convertDpToPx(dialogBinding.root.context, 8f)
            )
        }

        dialogBinding.root.setOnSingleClickListener { popupWindow.dismiss() }
    }

    fun showRemoveDialog(binding: BottomSheetFamilyPlanBinding, profile: ShortProfile) {
        val dialogBinding =
            DialogRemoveFamilyPlanMemberBinding.inflate(layoutInflater, null, false)

        val dialog = AlertDialog.Builder(binding.root.context, R.style.AlertDialogTheme)
            .setView(dialogBinding.root).setCancelable(false).create().let { dialog ->
                with(DialogUtils) { (dialog).popup() }
            }

        dialogBinding.apply {
            titleTextView.text = root.context.getString(R.string.family_plan_remove_member_title, profile.name)
            bodyTextView.text = root.context.getString(R.string.family_plan_remove_member_body_text)
            profilePicture.setShortProfile(profile)
            btnPositive.setOnSingleClickListener {
                // Passes null as the second argument.
                viewModel.removeMemberAction(profile.id, null)
                dialog.dismiss()
            }
            btnNegative.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    companion object {
        private const val TAG = "FamilyPlanBottomSheet"
    }
}
