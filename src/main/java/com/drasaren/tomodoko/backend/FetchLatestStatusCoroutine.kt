/*
 * Emits getLatest on the socket and stops the login timer. On success it marks the connection
 * CONNECTED and merges the parsed response into the followings status list.
 */
package com.drasaren.tomodoko.backend

import com.drasaren.tomodoko.data.user.status.RTSGetLatestResponse
import com.drasaren.tomodoko.enums.RealtimeServerState
import io.socket.client.Socket

suspend fun RealtimeServer.fetchLatestStatus(socket: Socket) {
    socket.emitEvent(EVENT_GET_LATEST).run {
        cancelLoginProcessTimer()

        if (isSuccessful) {
            _connectionState.postValue(RealtimeServerState.CONNECTED)
            val result = gson.fromJson(data, RTSGetLatestResponse::class.java)
            val followingsStatus = getFollowingStatusList(result!!, _followingsStatus.value)
            _followingsStatus.postValue(followingsStatus)
        }
        // The diagnosis is sent after both successful and failed emits.
        sendDiagnosisToKibana(isSuccessful)
    }
}
