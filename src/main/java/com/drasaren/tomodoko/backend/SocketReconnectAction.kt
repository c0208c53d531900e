/*
 * Refreshes the auth token and, only when a token comes back, sets it on the socket, waits a
 * backoff interval and reconnects.
 */
package com.drasaren.tomodoko.backend

import io.socket.client.Socket
import kotlinx.coroutines.delay
import kotlin.math.pow

open class SocketReconnectAction(
    private val server: RealtimeServer,
    private val socket: Socket
) {
    open suspend fun run() {
        server.authManager.refreshToken()?.let { freshToken ->
            with(RealtimeServer) { socket.setAuth(freshToken) }
            // exponential backoff based on the number of retries so far
            val interval = 2.0.pow(server.retryTrialCount.toDouble()).toLong() + 500L
            // For example, with retryTrialCount 3 the wait is 2^3 + 500 = 508 ms.
            delay(interval)
            server.connectSocket(socket)
            // The count grows only after a reconnect attempt, so a null token leaves both the
            // count and the socket unchanged.
            server.retryTrialCount++
        }
    }
}
