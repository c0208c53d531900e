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
        // A null result is ignored.
        if (result == null) return
        val string = when (result.type) {
            InvitationSendingResultType.UNKNOWN -> sheet.getString(R.string.invitation_send_failed_description)
            InvitationSendingResultType.SUCCESS -> sheet.getString(R.string.invitation_send_success_description)
            InvitationSendingResultType.ALREADY_REQUESTED -> sheet.getString(R.string.invitation_send_already_requested_description)
            InvitationSendingResultType.ALREADY_FRIEND -> sheet.getString(R.string.invitation_send_already_friend_description)
            InvitationSendingResultType.INVALID_HANDLE -> sheet.getString(R.string.invitation_send_invalid_handle_description)
            InvitationSendingResultType.CANNOT_USE_OWN_HANDLE -> sheet.getString(R.string.invitation_send_cannot_use_own_handle_description)
            InvitationSendingResultType.DATABASE_ERROR -> sheet.getString(R.string.invitation_send_database_error_description)
            InvitationSendingResultType.BLOCKED -> sheet.getString(R.string.invitation_sending_user_is_blocked_description)
            else -> sheet.getString(2132018354)
        }
        // UNKNOWN shows no dialog; every other type shows one with its mapped title.
        if (result.type != InvitationSendingResultType.UNKNOWN) {
            with(DialogUtils) { (sheet).showDialog(
                title = string,
                message = null,
                positiveText = sheet.getString(R.string.button_confirm),
                positiveClick = ClickActionLambda(28, result, sheet)
            ) }
        }
        // Only these three outcomes pass the addressee handle to the view model; failures and
        // blocked users leave it untouched.
        if (result.type == InvitationSendingResultType.SUCCESS || result.type == InvitationSendingResultType.ALREADY_FRIEND || result.type == InvitationSendingResultType.ALREADY_REQUESTED) {
            sheet.viewModel.onInvitation(result.requestBody.addressee_handle)
        }
    }
}
