/*
 * Pairs an optional MessageReceived with an unread count defaulting to zero.
 */
package com.drasaren.tomodoko.data.chat

data class PreviewInfo(val message: MessageReceived?, val unreadCount: Int = 0)
