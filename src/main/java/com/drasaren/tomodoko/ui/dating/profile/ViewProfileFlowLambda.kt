package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.backend.UserApiService

/**
 * Requests a profile view of [userId] with the "nearby" source through the
 * view model's request flow and collects the result.
 */
internal suspend fun viewProfileFlowLambda(
    viewModel: DatingProfileViewModel,
    userId: Int,
    userCode: String,
) {
    // The flow is cold, so collecting it, even with an empty body, is what sends the request.
    viewModel.requestFow(
        false,
        { viewModel.userRepository.viewProfile(UserApiService.ViewProfileBody(userId, userCode, "nearby")) },
        ::logRecordViewHistoryFailure,
    ).collect { }
}
