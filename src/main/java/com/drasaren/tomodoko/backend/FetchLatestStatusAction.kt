/*
 * Emits "getLatest" on the realtime socket and, on a successful reply, merges the parsed statuses
 * into the server's followings status LiveData.
 */
package com.drasaren.tomodoko.backend

import com.drasaren.tomodoko.data.RTSResponse
import com.drasaren.tomodoko.data.user.status.RTSGetLatestResponse

open class FetchLatestStatusAction(private val server: RealtimeServer) {
    open suspend fun run() {
        // Does nothing at all when the server has no socket.
        val socket = server.socket ?: return
        val response = with(server) { socket.emitEvent("getLatest") } as RTSResponse?
        if (response != null && response.isSuccessful) {
            val statuses = server.gson.fromJson(
                response.data, RTSGetLatestResponse::class.java
            )

            // The current LiveData value can be null if nothing has been posted yet, so the merge
            // receives it as is.
            val list = server.getFollowingStatusList(statuses, server._followingsStatus.value)
            // postValue lets this run off the main thread; observers see the result later.
            server._followingsStatus.postValue(list)
        }
    }
}
