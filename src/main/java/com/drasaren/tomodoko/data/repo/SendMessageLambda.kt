/*
 * Sends messageJson, parsed into a JSONObject, as a message request over the repository's realtime
 * server.
 */
package com.drasaren.tomodoko.data.repo

import org.json.JSONObject

internal class SendMessageLambda(
    private val repository: ChatRepository,
    private val messageJson: String
) {
    suspend operator fun invoke(): Any? =
        repository.realtimeServer.request("message", JSONObject(messageJson))
}
