/*
 * Gives a stored message a newly generated failed id, which marks it as failed.
 */
package com.drasaren.tomodoko.data.repo

import kotlin.random.Random

class MarkMessageFailedAction(
    private val repository: ChatRepository,
    private val roomId: String,
    private val messageId: String
) {
    suspend operator fun invoke() {
        // The id has the form failed-millis-n, where n is from 0 to 99.
        val failedMessageId =
            "failed-${System.currentTimeMillis()}-${Random.nextInt(0, 100)}"
        repository.messageDatabase.messagesDao().convertToFailMessage(roomId, messageId, failedMessageId)
    }
}
