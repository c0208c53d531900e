/*
 * Pairs the realtime server connection state with the unread count in one data class that compares
 * by value.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.enums.RealtimeServerState

data class MessageButtonUiModel(
    val rtsConnectState: RealtimeServerState,
    val unreadCount: Int,
)
