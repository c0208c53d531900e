package com.drasaren.tomodoko.ui.profile.friend

import com.drasaren.tomodoko.ui.block.BlockUserResult
import com.drasaren.tomodoko.ui.dating.profile.PopupIdMatcher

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
            { success, _ ->
                model._blockUserResult.postValue(BlockUserResult(userId, success))
            }
        )
        flow.collect(PopupIdMatcher(model, userId, 2))
    }
}
