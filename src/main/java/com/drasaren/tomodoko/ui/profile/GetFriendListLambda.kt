/*
 * Blocks the target user through the repository. A failure goes to BlockResultCallback, each
 * success goes to BlockResultCollector, and loading is hidden once the flow completes.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.ui.chat.room.BlockResultCallback
import com.drasaren.tomodoko.ui.dating.profile.BlockResultCollector
import kotlinx.coroutines.flow.onCompletion

internal suspend fun ProfileViewModel.getFriendListLambda(targetUid: Int) {
    requestFow(
        true,
        request = { userRepository.blockUser(targetUid) },
        onError = BlockResultCallback(this, targetUid, 2)
    )
        .onCompletion { showLoading(false) }
        .collect(BlockResultCollector(this, targetUid, 1))
}
