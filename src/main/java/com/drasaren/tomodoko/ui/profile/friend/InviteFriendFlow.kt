package com.drasaren.tomodoko.ui.profile.friend

import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.ui.InvitationSendingResult

internal suspend fun FriendListInProfileViewModel.inviteFriendFlow(
    invitationBody: UserApiService.InvitationBody
) {
    // Server failures post an InvitationSendingResult through postValue, which is safe off the
    // main thread. Other errors are recorded to Crashlytics.
    requestFow(
        showLoading = false,
        request = {
            userRepository.inviteFriend(invitationBody)
        },
        onError = { code, _ ->
            val result = when (code) {
                // HTTP statuses and five-digit server codes arrive in the same code parameter.
                400 -> InvitationSendingResultType.DATA_INPUT_ERROR_OR_ALREADY_REQUIRED
                404 -> InvitationSendingResultType.AGENT_NOT_EXIST
                429 -> InvitationSendingResultType.TOO_MANY_REQUEST
                40002 -> InvitationSendingResultType.INVALID_PHONE_NUMBER
                40003 -> InvitationSendingResultType.CANNOT_ADD_SELF
                40004 -> InvitationSendingResultType.ALREADY_REQUESTED
                50003 -> InvitationSendingResultType.ALREADY_FRIEND
                // These codes and a missing code map to UNKNOWN. Any other unlisted code falls to
                // FAIL.
                500, 409, null -> InvitationSendingResultType.UNKNOWN
                else -> InvitationSendingResultType.FAIL
            }
            _invitationSendingResult.postValue(InvitationSendingResult(invitationBody, result))
        }, onException = {
            // Other failures are only recorded; no result is posted for them.
            com.drasaren.tomodoko.utility.recordExceptionToCrashlytics(it)
        }
    ).collect(FriendInvitationSendingCollector(this, invitationBody))
}
