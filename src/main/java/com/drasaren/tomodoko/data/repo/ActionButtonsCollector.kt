/*
 * Forwards a received message to the repository's handleStaticMessage unchanged.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.chat.MessageReceived

suspend fun ChatRepository.collectStaticMessage(received: MessageReceived) {
    handleStaticMessage(received)
}
