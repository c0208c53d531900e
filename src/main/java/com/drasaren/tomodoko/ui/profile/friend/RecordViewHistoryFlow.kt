/*
 * Asks the server to record a profile view for recordId and viewFrom, with no loading indicator
 * shown.
 */
package com.drasaren.tomodoko.ui.profile.friend

import com.drasaren.tomodoko.backend.UserApiService

internal suspend fun FriendListInProfileViewModel.recordViewHistoryFlow(
    recordId: Int,
    viewFrom: String
) {
    // Server failures are only logged, through ViewHistoryErrorLogger.
    requestFow(
        showLoading = false,
        request = {
            userRepository.viewProfile(
                UserApiService.ViewProfileBody(
                    recordId,
                    viewFrom
                )
            )
        },
        onError = ViewHistoryErrorLogger
    ).collect(FriendProfileDeleteCollector.RECORD_VIEW_HISTORY)
}
