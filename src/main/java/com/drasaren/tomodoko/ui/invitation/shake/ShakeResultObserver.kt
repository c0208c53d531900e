/*
 * Turns an invitation-sending result into feedback on the shake result fragment.
 * ShakeResultObserver hides the loading panel and maps the result type to a message string. On
 * success it also logs events and posts a fragment result, then shows the message as the title of
 * a one-button dialog whose click handler receives the result and the fragment.
 * BlockedProfileObserver passes a blocked profile on to the fragment.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import app.ui.callback.ClickActionLambda

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.ui.InvitationSendingResult
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.setBaseFragmentResult

class ShakeResultObserver(
    private val fragment: ShakeResultFragment
) : (InvitationSendingResult?) -> Unit {
    override fun invoke(result: InvitationSendingResult?) {
        // The panel is hidden first and unconditionally, so a null result still clears the loading
        // state.
        fragment.binding.loadingPanel.isVisible = false
        result?.also { invitationSendingResult ->
            val alertContent = when (invitationSendingResult.type) {
                InvitationSendingResultType.CANNOT_ADD_SELF -> {
                    fragment.getString(R.string.sending_invitation_error_cannot_add_self)
                }
                InvitationSendingResultType.DATA_INPUT_ERROR_OR_ALREADY_REQUIRED -> {
                    fragment.getString(R.string.sending_invitation_error_data_input_error_or_already_required)
                }
                InvitationSendingResultType.INVALID_PHONE_NUMBER -> {
                    fragment.getString(R.string.invitation_result_invalid_phone_number)
                }
                InvitationSendingResultType.ALREADY_FRIEND -> {
                    fragment.getString(R.string.sending_invitation_error_already_friend)
                }
                InvitationSendingResultType.ALREADY_REQUESTED -> {
                    fragment.getString(R.string.sending_invitation_error_already_requested)
                }
                InvitationSendingResultType.SUCCESS -> {
                    // Events are logged only when an event name was supplied, so an empty name
                    // skips both logEvent calls; a null context also skips them.
                    if (fragment.addFriendEvent.isNotEmpty()) {
                        fragment.context?.let { context -> context.logEvent(fragment.addFriendEvent) }
                        fragment.context?.let { context -> context.logEvent("bff_addfriend_by_any") }
                    }
                    // Signals success to any listener on the sendRequestResult key; the bundle
                    // carries no data.
                    fragment.setBaseFragmentResult("sendRequestResult", bundleOf())
                    fragment.getString(R.string.mutual_friend)
                }

                InvitationSendingResultType.TOO_MANY_REQUEST -> {
                    fragment.getString(R.string.sending_invitation_error_too_many_request)
                }

                InvitationSendingResultType.AGENT_NOT_EXIST -> {
                    fragment.getString(R.string.sending_invitation_error_agent_not_exist)
                }

                else -> fragment.getString(R.string.sending_invitation_error_unknown)
            }
            // UNKNOWN gets no dialog, so the else-branch message computed for it is never shown;
            // any other type not listed above still shows the unknown-error dialog.
            if (invitationSendingResult.type != InvitationSendingResultType.UNKNOWN) {
                with(DialogUtils) { (fragment).showDialog(
                    title = alertContent,
                    content = null,
                    btText = fragment.getString(R.string.ok),
                    btonClickLambda = ClickActionLambda(4, invitationSendingResult, fragment)
                ) }
            }
        }

    }
}

/**
 * Forwards a blocked profile straight to the fragment's reminder dialog.
 */
class BlockedProfileObserver(
    private val fragment: ShakeResultFragment
) : (AgentProfile) -> Unit {
    override fun invoke(profile: AgentProfile) {
        fragment.showBlockedReminderDialog(profile)
    }
}
