/*
 * Suspend function object that ignores its scope argument and has the chat repository mark one
 * pending message in one room as failed.
 */
package com.drasaren.tomodoko.data.repo

import kotlinx.coroutines.CoroutineScope

class ConvertPendingMessageLambda(
    private val repository: ChatRepository, private val messageId: String, private val roomId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.convertPendingMessageToFailedMessage(messageId, roomId)
    }
}
