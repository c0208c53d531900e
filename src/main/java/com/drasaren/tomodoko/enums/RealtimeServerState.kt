/*
 * Three realtime-server connection states, declared from DISCONNECTED through CONNECTING to
 * CONNECTED.
 */
package com.drasaren.tomodoko.enums

enum class RealtimeServerState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
