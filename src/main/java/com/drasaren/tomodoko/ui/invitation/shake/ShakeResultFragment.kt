/*
 * Shows the profile found by a shake search and lets the user send that person a friend
 * invitation. The profile and the last-page flag come from the navigation args. Sending builds an
 * InvitationBody from the profile's email and the optional checkbox status, passes it to the view
 * model and presents the paywall. Two view model LiveData values drive what happens next: the
 * sending result hides the loading panel and, on success, posts KEY_RESULT_PAGE_DISMISS to the
 * parent fragment manager; a non-null unblockCheckAgent opens a blocked-user dialog. The animation
 * plays in onViewCreated and is cancelled in onDestroy, but only when isLastPage is true.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.FragmentShakeResultBinding
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.InvitationSendingResult
import com.drasaren.tomodoko.ui.profile.viewhistory.sfx.ViewHistoryAnimationManager
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.getInitial
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setProfilePicture

class ShakeResultFragment : BaseFragment() {
    /**
     * Scoped to this fragment; the factory is obtained by invoking a ShakeViewModelFactoryProvider
     * built with this fragment.
     */
    val viewModel by viewModels<ShakeInvitationViewModel>(factoryProducer = { ShakeViewModelFactoryProvider(this)() })
    private val args by navArgs<ShakeResultFragmentArgs>()
    /**
     * Stays null unless the checkbox is checked, and is sent unchanged as request_status.
     */
    private var ghostModeStatus: String? = null
    /**
     * Throws if mbinding is null, so use it only after onCreateView has assigned it.
     */
    val binding get() = mbinding!! as FragmentShakeResultBinding

    /**
     * Null when shakeArgs is null; the views are then left unfilled and no send click listener is
     * attached.
     */
    private val profile: AgentProfile?
        get() = args.shakeArgs?.profile
    /**
     * Built on first use; with isLastPage true, onViewCreated plays it and onDestroy cancels it.
     */
    private val animationManager: ViewHistoryAnimationManager by lazy {
        ShakeAnimationManagerProvider(this)()
    }

    /**
     * Falls back to an empty string when there are no shake args.
     */
    val addFriendEvent
        get() = args.shakeArgs?.addFriendEvent.orEmpty()

    /**
     * Null and false are treated the same: no animation is played or cancelled.
     */
    private val isLastPage: Boolean?
        get() = args.shakeArgs?.isLastPage

    override fun onDestroy() {
        super.onDestroy()
        isLastPage?.let {
            if (it) {
                animationManager.cancelAnimations()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mbinding = FragmentShakeResultBinding.inflate(inflater, container, false)
        // Both observers are bound to the view lifecycle, so they stop receiving updates when the
        // view is destroyed.
        viewModel.invitationSendingResult.observe(viewLifecycleOwner, loadFinish())
        viewModel.unblockCheckAgent.observe(viewLifecycleOwner, updateButton())
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            ghostModeStatus = if (isChecked) {
                COARSE
            } else {
                null
            }
        }
        binding.btnClose.setOnClickListener { onBackPressed() }

        // The local copy allows a smart cast, which the custom getter does not.
        val profile = profile
        if (profile != null) {
            binding.previewContentBackground.imageTintList =
                ColorStateList.valueOf(Utils.getBackgroundColor(profile.name, true))
            binding.selfIniCharTextView.text = profile.name.getInitial()
            binding.profileName.text = profile.name
            binding.contentPicture.setProfilePicture(profile.pictureUrl)

            // let runs even when membership or its id is null; that case reaches else and hides
            // the badge.
            profile.displayingMembership?.id.let {
                when (it) {
                    MembershipType.PREMIUM.type -> {
                        binding.badgeImageView.setImageResource(R.drawable.ic_gold_badge_42x42)
                        binding.badgeImageView.visibility = View.VISIBLE
                    }

                    MembershipType.PLUS.type -> {
                        binding.badgeImageView.setImageResource(R.drawable.ic_silver_badge_42x42)
                        binding.badgeImageView.visibility = View.VISIBLE
                    }

                    else -> binding.badgeImageView.visibility = View.GONE
                }
            }

            binding.btnConfirmSend.setOnClickListener { onConfirmSendClick(profile) }
            // Hint shown when the target's phone is unverified and SMS verification is active
            binding.tipBadge.visibility =
                if (profile.isPhoneVerified == false && ToMoConfig.IS_SMS_VERIFIER_ENABLED) View.VISIBLE
                else View.GONE
        }
        return binding.root
    }

    /**
     * findNavController throws IllegalStateException when no NavController is found; this and any
     * other failure is logged instead of crashing.
     */
    fun onBackPressed() {
        try {
            findNavController().popBackStack()
        } catch (e: Exception) {
            logToCrashlytics("error message: ${e.message}")
            recordExceptionToCrashlytics(Throwable("SHAKE_RESULT_BACK_PRESSED_ERROR"))
        }
    }

    /**
     * Only an explicit false counts as unverified, so a null isPhoneVerified sends straight away;
     * for an unverified target the dialog's positive button does the sending.
     */
    private fun onConfirmSendClick(profile: AgentProfile) {
        if (profile.isPhoneVerified == false && ToMoConfig.IS_SMS_VERIFIER_ENABLED) {
            showPhoneAuthDialog()
        } else {
            sendInvitation()
        }
    }

    /**
     * The loading panel stays visible until loadFinish receives a result; the paywall is presented
     * at once, without waiting for that result.
     */
    fun sendInvitation() {
        binding.loadingPanel.visibility = View.VISIBLE
        val body = UserApiService.InvitationBody(
            addressee_email = profile?.email,
            request_status = ghostModeStatus
        )
        viewModel.sendInvitation(body)
        presentPaywall(
            event = "bff_addfriend_by_shaking",
            tag = TAG
        )
    }

    private fun showPhoneAuthDialog() {
        val title = getString(R.string.phone_verify_reminder_title)
            .format(profile?.name.orEmpty())
        val msg = "$title\n${getString(R.string.phone_verify_reminder_msg)}"

        with(DialogUtils) { showDialogWithOptions(message = msg, positiveBtnEvent = { sendInvitation() }) }
    }

    /**
     * The panel is hidden for any result, including null, but only SUCCESS tells the parent to
     * dismiss this page.
     */
    private fun loadFinish() = Observer<InvitationSendingResult?> { result ->
        binding.loadingPanel.visibility = View.GONE
        if (result?.type == InvitationSendingResultType.SUCCESS) {
            parentFragmentManager.setFragmentResult(KEY_RESULT_PAGE_DISMISS, bundleOf())
        }
    }

    /**
     * Null values are ignored; a non-null agent opens the blocked-user dialog.
     */
    private fun updateButton() = Observer<AgentProfile?> { agent ->
        agent?.let { showBlockedReminderDialog(it) }
    }

    /**
     * The dialog callback pops the parent's back stack to shakeInvitationFragment, keeping that
     * destination, and then removes this fragment from the parent fragment manager.
     */
    fun showBlockedReminderDialog(agent: AgentProfile) {
        DialogUtils.showUserBlockedReminderDialog(requireContext()) {
            parentFragment?.findNavController()?.popBackStack(R.id.shakeInvitationFragment, false)
            parentFragmentManager.beginTransaction()
                .remove(this).commit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTopPadding(binding.mainLayout)
        isLastPage?.let {
            if (it) {
                animationManager.playAnimation()
            }
        }
    }

    companion object {
        private const val TAG = "ShakeResultFragment"

        /**
         * Sent as request_status when the checkbox is checked.
         */
        private const val COARSE = "coarse"
    }
}
