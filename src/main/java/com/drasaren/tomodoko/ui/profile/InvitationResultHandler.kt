package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.ui.InvitationSendingResult

class InvitationResultHandler(private val viewModel: ProfileViewModel, private val body: UserApiService.InvitationBody) : (Int?, String) -> Unit {

    override fun invoke(code: Int?, errorMsg: String) {
        val resultType = when (code) {
            // Null, 500 and 409 all count as unknown. Any code not listed here becomes FAIL.
            null, 500, 409 -> InvitationSendingResultType.UNKNOWN

            404 -> InvitationSendingResultType.AGENT_NOT_EXIST // case 404, id Not Found

            400 -> InvitationSendingResultType.DATA_INPUT_ERROR_OR_ALREADY_REQUIRED // case 400, data input error or already required

            40002 -> InvitationSendingResultType.INVALID_PHONE_NUMBER // case 40002, must be a valid phone number

            50003 -> InvitationSendingResultType.ALREADY_FRIEND // case 50003, you are already friend

            40003 -> InvitationSendingResultType.CANNOT_ADD_SELF // case 40003, cannot add self

            40004 -> InvitationSendingResultType.ALREADY_REQUESTED // case 40004, already requested

            429 -> InvitationSendingResultType.TOO_MANY_REQUEST // case 429, too many request

            else -> InvitationSendingResultType.FAIL
        }

        // Uses postValue, so this may be called off the main thread. The body is included so
        // observers know which invitation the result belongs to.
        viewModel._invitationSendingResult.postValue(InvitationSendingResult(body, resultType))
    }
}
