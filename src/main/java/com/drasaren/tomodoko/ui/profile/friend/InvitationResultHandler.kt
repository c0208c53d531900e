/*
 * Reacts to the result of sending a friend invitation from the sheet. It maps the result type to a
 * message, which it shows in a confirm dialog unless the type is UNKNOWN. When the addressee is
 * now a friend or already invited, it passes the addressee handle to the view model's
 * onInvitation.
 */
package com.drasaren.tomodoko.ui.profile.friend

import app.ui.callback.ClickActionLambda
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.ui.InvitationSendingResult
import com.drasaren.tomodoko.utility.DialogUtils

internal class InvitationResultHandler(
    private val sheet: FriendListInProfileBottomSheet,
) : (InvitationSendingResult?) -> Unit {
    override fun invoke(result: InvitationSendingResult?) {
        // A null result does nothing.
        if (result == null) return
        val string = when (result.type) {
            InvitationSendingResultType.UNKNOWN -> sheet.getString(R.string.invitation_send_failed_description)
            InvitationSendingResultType.SUCCESS -> sheet.getString(R.string.invitation_send_success_description)
            InvitationSendingResultType.ALREADY_REQUESTED -> sheet.getString(R.string.invitation_send_already_requested_description)
            InvitationSendingResultType.ALREADY_FRIEND -> sheet.getString(R.string.invitation_send_already_friend_description)
            // Both an unknown handle and a bad or repeated request show the invalid-handle
            // message.
            InvitationSendingResultType.AGENT_NOT_EXIST,
            InvitationSendingResultType.DATA_INPUT_ERROR_OR_ALREADY_REQUIRED -> sheet.getString(R.string.invitation_send_invalid_handle_description)
            InvitationSendingResultType.CANNOT_ADD_SELF -> sheet.getString(R.string.invitation_send_cannot_use_own_handle_description)
            else -> sheet.getString(R.string.invitation_send_failed_description)
        }
        // UNKNOWN still builds the failure text but shows no dialog, so that outcome is silent
        // here.
        if (result.type != InvitationSendingResultType.UNKNOWN) {
            // Closing the dialog after a success offers the rating dialog.
            with(DialogUtils) { (sheet).showDialog(
                string,
                btnText = sheet.getString(R.string.button_confirm),
                onDismissed = { ClickActionLambda(28, result, sheet).invoke() }
            ) }
        }
        // Success, already friend and already requested are the only types that call onInvitation.
        // A null addressee_handle skips the call.
        if (result.type == InvitationSendingResultType.SUCCESS || result.type == InvitationSendingResultType.ALREADY_FRIEND || result.type == InvitationSendingResultType.ALREADY_REQUESTED) {
            result.requestBody.addressee_handle?.let(sheet.viewModel.onInvitation)
        }
    }
}
