/*
 * Serializes the payload to JSON with Gson and sends it as a "message" request on the repository's
 * realtime server, returning the reply.
 */
package com.drasaren.tomodoko.data.repo

import com.google.gson.Gson
import com.drasaren.tomodoko.data.chat.SendMessagePayload
import org.json.JSONObject

class SendMessageRealtimeLambda(
    private val repository: ChatRepository, private val gson: Gson, private val payload: SendMessagePayload
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return repository.realtimeServer.request("message", JSONObject(gson.toJson(payload)))
    }
}
