/*
 * Sends one friend request by passing requestFow the invite call, the failure-code mapper and the
 * 409 blocked-profile handler. ShowLoadingLambda is attached to the flow's completion, and each
 * emitted value goes to SendFriendRequestCollector.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.ui.chat.createroom.ShowLoadingLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

class SendFriendRequestCoroutine(private val model: UserSearchResultViewModel, val body: UserApiService.InvitationBody) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // onCompletion runs whether the flow ends normally, fails or is cancelled, so
        // ShowLoadingLambda runs in each of those cases.
        model.requestFow(true, InviteFriendRequest(model, body),
            InviteFailureHandler(body, model),
            BlockedProfileErrorHandler(model)
        ).onCompletion(ShowLoadingLambda(10, model, null))
            .collect(SendFriendRequestCollector(body, model))
    }
}
