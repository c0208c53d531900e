/*
 * Asks the server to unblock friendId with no loading indicator; failures go to
 * QrOrFailureLogLambda and emitted values to UnblockUserCollector, both given friendId.
 */
package com.drasaren.tomodoko.ui.profile.friend

import com.drasaren.tomodoko.ui.block.QrOrFailureLogLambda
import com.drasaren.tomodoko.ui.block.UnblockUserCollector

internal suspend fun FriendListInProfileViewModel.unblockUserFlow(
    friendId: Int
) {
    requestFow(
        showLoading = false,
        request = {
            userRepository.unblockUser(friendId)
        },
        onError = QrOrFailureLogLambda(friendId, 5)
    ).collect(UnblockUserCollector(friendId, 3))
}
