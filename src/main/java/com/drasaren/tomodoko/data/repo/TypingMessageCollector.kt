/*
 * Forwards a received typing message to handleTypingMessage unchanged.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.chat.MessageReceived

suspend fun ChatRepository.collectTypingMessage(received: MessageReceived) {
    handleTypingMessage(received)
}
