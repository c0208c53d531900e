package com.drasaren.tomodoko.ui.profile.friend

import com.drasaren.tomodoko.backend.UserApiService

internal suspend fun FriendListInProfileViewModel.recordViewHistoryFlow(
    recordId: Int,
    viewFrom: String
) {
    // A failed view record only logs a message. Code may be null and then prints as "null". No
    // state is posted.
    requestFow(
        callForce = false,
        call = {
            userRepository.viewProfile(
                UserApiService.ViewProfileBody(
                    recordId,
                    viewFrom
                )
            )
        },
        onServerFailed = ViewHistoryErrorLogger
    ).collect(FriendProfileDeleteCollector.VIEW_HISTORY)
}
