package com.drasaren.tomodoko.ui.profile.friend

import com.drasaren.tomodoko.ui.block.QrOrFailureLogLambda
import com.drasaren.tomodoko.ui.block.UnblockUserCollector

internal suspend fun FriendListInProfileViewModel.unblockUserFlow(
    friendId: Int
) {
    // Server failures go to QrOrFailureLogLambda. UnblockUserCollector collects the result for the
    // same friendId.
    requestFow(
        callForce = false,
        call = {
            userRepository.unblockUser(friendId)
        },
        onServerFailed = QrOrFailureLogLambda(friendId, 5)
    ).collect(UnblockUserCollector(friendId, 3))
}
