/*
 * Sends a friend invitation through the user repository without showing a loading indicator.
 * Failures are reported to observers: each error code is mapped to an InvitationSendingResultType
 * and posted together with the original request body to _invitationSendingResult. Separately, a
 * 409 error body is read as a SimpleProfile so its profile can be posted to _unblockCheckAgent.
 * The flow's emissions are collected by an InvitationSendingCollector built from this view model
 * and the same body.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import com.google.gson.Gson
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.SimpleProfile
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.ui.InvitationSendingResult

suspend fun ShakeInvitationViewModel.sendInvitationRoutine(invitationBody: UserApiService.InvitationBody) {
    requestFow(
        showLoading = false,
        request = { userRepository.inviteFriend(invitationBody) },
        onError = { errorCode, _ ->
            _invitationSendingResult.postValue(
                InvitationSendingResult(
                    invitationBody, when (errorCode) {
                        // 請求格式錯誤 / 已與此使用者為好友或請求中
                        400 -> InvitationSendingResultType.DATA_INPUT_ERROR_OR_ALREADY_REQUIRED
                        // Invalid phone number.
                        40002 -> InvitationSendingResultType.INVALID_PHONE_NUMBER
                        // 無法邀請自己為好友
                        40003 -> InvitationSendingResultType.CANNOT_ADD_SELF
                        // 對方已送出邀請
                        40004 -> InvitationSendingResultType.ALREADY_REQUESTED
                        // 找不到使用者
                        404 -> InvitationSendingResultType.AGENT_NOT_EXIST
                        // 已達到 API 速限
                        429 -> InvitationSendingResultType.TOO_MANY_REQUEST
                        // 已為好友
                        50003 -> InvitationSendingResultType.ALREADY_FRIEND
                        // Like 500 and a missing code, 409 maps to UNKNOWN here, but it also gets
                        // special handling in onErrorBody below.
                        500, 409, null -> InvitationSendingResultType.UNKNOWN
                        else -> InvitationSendingResultType.FAIL
                    }
                )
            )
        },
        onErrorBody = { code, errorBody ->
            if (code == 409) {
                // Parses the raw error body into a SimpleProfile.
                val simpleProfile =
                    Gson().fromJson(errorBody?.charStream(), SimpleProfile::class.java)
                // The profile is posted only when parsing yields both an object and a profile;
                // otherwise nothing is posted.
                simpleProfile?.profile?.let { _unblockCheckAgent.postValue(it) }
            }
        }
    ).collect(InvitationSendingCollector(this@sendInvitationRoutine, invitationBody))
}
