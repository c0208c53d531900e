/*
 * Blocks the user with userId through the view model's request flow. It posts a BlockUserResult
 * carrying the outcome code to the block-result live data.
 */
package com.drasaren.tomodoko.ui.profile.friend

import com.drasaren.tomodoko.ui.block.BlockUserResult

internal class FriendRelationLoader(
    private val model: FriendListInProfileViewModel,
    private val userId: Int,
) {
    suspend fun load() {
        val flow = model.requestFow(
            false,
            {
                model.userRepository.blockUser(userId)
            },
            { code, _ ->
                model._blockUserResult.postValue(BlockUserResult(userId, code))
            }
        )
        // The sheet reads the response code to tell success from failure.
        flow.collect { response -> model._blockUserResult.postValue(BlockUserResult(userId, response.code())) }
    }
}
