/*
 * Shows an invitation into a family plan, read from the fragment arguments, and lets the user
 * accept or decline it. All binding, observing and click wiring happens only when the invitation
 * and its manager are present. Accepting calls viewModel.accept, and acceptSuccessEvent then
 * switches the screen to its accepted state through onAccepted. Declining first opens a
 * confirmation dialog whose positive button calls viewModel.reject, and rejectSuccessEvent then
 * dismisses the fragment.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyInvitation
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyManager
import com.drasaren.tomodoko.databinding.DialogRemoveFamilyPlanMemberBinding
import com.drasaren.tomodoko.databinding.FragmentGotInvitedIntoPlanBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener

const val KEY_FAMILY_INVITATION = "familyInvitation"

class GotInvitedIntoPlanFragment : BaseOverlayFragment() {
    companion object {
        @JvmStatic fun dismissDialog(dialog: AlertDialog, view: View) = dialog.dismiss()
    }
    val viewModel: GotInvitedIntoPlanViewModel by viewModels { GotInvitedIntoPlanViewModelFactory(this)() }
    /**
     * Force-unwraps mBinding, so it throws if read before onCreateView assigns it.
     */
    private val binding get() = mBinding!! as FragmentGotInvitedIntoPlanBinding
    /**
     * Parsed again from the arguments on every read; null when there are no arguments or no
     * parcelable under the key.
     */
    val invitation: FamilyInvitation?
        get() = arguments?.let { BundleCompat.getParcelable(it, KEY_FAMILY_INVITATION, FamilyInvitation::class.java) }
    private val manager: FamilyManager?
        get() = invitation?.manager
    /**
     * Bundle.getLong returns 0 for a missing key, and 0 passes the filter; only a negative stored
     * value such as -1 yields null.
     */
    val popupId: Long?
        get() = arguments?.getLong("popupId")?.takeIf { it >= 0 }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentGotInvitedIntoPlanBinding.inflate(inflater, container, false)
        with(binding) {
            // Without an invitation or manager the layout is still returned, but with no text,
            // observers or button listeners.
            invitation?.manager?.let { manager ->
                titleTextView.text = getString(R.string.event_got_invited_into_plan_title, manager.name)
                // Both badges are forced to the PLUS type, whatever the user's actual membership.
                badgeViewSelf.overrideContent(MembershipType.PLUS.type)
                badgeViewOther.overrideContent(MembershipType.PLUS.type)
                viewModel.selfProfile.observe(viewLifecycleOwner) { agentProfile ->
                    agentProfile ?: return@observe
                    profilePictureSelf.setContent(
                        agentProfile.name,
                        agentProfile.pictureUrl,
                    )
                }
                // Observers are tied to viewLifecycleOwner, so they stop when the view is
                // destroyed, not when the fragment is.
                viewModel.acceptSuccessEvent.observe(viewLifecycleOwner) { familyId ->
                    onAccepted(binding, familyId)
                }
                viewModel.rejectSuccessEvent.observe(viewLifecycleOwner) { familyId ->
                    dismiss()
                }
                viewModel.isShowLoading.observe(viewLifecycleOwner) { showLoading(it) }
                with(profilePictureOther) {
                    setContent(manager.name, manager.pictureUrl)
                }
                btnAccept.setOnSingleClickListener {
                    viewModel.accept()
                }
                btnReject.setOnSingleClickListener {
                    showRejectDialog(binding)
                }
            }
        }
        return binding.root
    }


    fun onAccepted(
        binding: FragmentGotInvitedIntoPlanBinding,
        familyId: Long,
    ) {
        with(binding) {
            titleTextView.text = getString(R.string.event_got_invited_into_plan_accepted_title)
            messageTextView.text = getString(
                R.string.event_got_invited_into_plan_accepted_subtitle,
                manager!!.name
            )
            ribbonsEffect.playAnimation()
            btnAccept.text = getString(R.string.event_got_invited_into_plan_show_family_plan)
            // Replaces the accept listener, so later taps open the family plan sheet for familyId
            // instead of accepting again.
            btnAccept.setOnSingleClickListener(ShowFamilyPlanSheet(this@GotInvitedIntoPlanFragment, familyId))
            // Invisible rather than gone, so the view keeps its layout space.
            btnReject.isInvisible = true
        }
    }

    fun showRejectDialog(binding: FragmentGotInvitedIntoPlanBinding) {
        val dialogBinding =
            DialogRemoveFamilyPlanMemberBinding.inflate(layoutInflater, null, false)
        // Not cancelable, so the dialog closes only through its own buttons.
        val dialog: AlertDialog = AlertDialog.Builder(binding.root.context, R.style.Dialog)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()
        val dialogInstance = with(DialogUtils) { (dialog).popup() }
        // Texts and button listeners are set only when the invitation is present.
        invitation?.let { invitation ->
            dialogBinding.run {
                titleTextView.text = binding.root.context.getString(
                    R.string.event_got_invited_into_plan_decline_dialog_title,
                    invitation.manager.name
                )
                bodyTextView.text =
                    binding.root.context.getString(R.string.event_got_invited_into_plan_decline_dialog_body)
                profilePicture.setContent(invitation.manager.name, invitation.manager.pictureUrl)
                btnPositive.text =
                    binding.root.context.getString(R.string.event_got_invited_into_plan_decline_dialog_positive_button_text)
                btnPositive.setOnSingleClickListener {
                    // Only starts the request; the fragment itself closes later, when
                    // rejectSuccessEvent fires.
                    viewModel.reject()
                    dialogInstance.dismiss()
                }
                btnNegative.setOnClickListener { dialogInstance.dismiss() }
            }
        }
    }
}
