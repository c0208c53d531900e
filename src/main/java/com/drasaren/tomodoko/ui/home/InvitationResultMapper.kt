/*
 * Turns a failed invitation request's code into an InvitationSendingResult and posts it to the
 * home view model. The class is itself a function of (Int?, String), so it can be passed as a
 * failure callback; it keeps the request body so the posted result carries the invitation it
 * belongs to.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.ui.InvitationSendingResult

class InvitationResultMapper(
    private val viewModel: HomeViewModel,
    private val body: UserApiService.InvitationBody,
) : (Int?, String) -> Unit {

    override fun invoke(code: Int?, errMsg: String) {
        // Five-digit business codes and plain HTTP codes share one lookup; for example 418 matches
        // no branch and becomes FAIL, while a null code becomes UNKNOWN.
        val invitationResultType: InvitationSendingResultType = when (code) {
            // Business logic errors
            40002 -> InvitationSendingResultType.INVALID_PHONE_NUMBER
            40003 -> InvitationSendingResultType.CANNOT_ADD_SELF
            40004 -> InvitationSendingResultType.ALREADY_REQUESTED
            50003 -> InvitationSendingResultType.ALREADY_FRIEND

            // general http code
            429 -> InvitationSendingResultType.TOO_MANY_REQUEST
            400 -> InvitationSendingResultType.DATA_INPUT_ERROR_OR_ALREADY_REQUIRED
            404 -> InvitationSendingResultType.AGENT_NOT_EXIST
            409, 500, null -> InvitationSendingResultType.UNKNOWN

            else -> InvitationSendingResultType.FAIL
        }

        val invitationResult = InvitationSendingResult(body, invitationResultType)
        // postValue can be called from a background thread, and observers receive the result on
        // the main thread.
        viewModel._invitationSendingResult.postValue(invitationResult)

    }
}
