package com.drasaren.tomodoko.ui.chat.room

/**
 * Marks the adapter's latest message as read.
 */
class MarkLatestReadAction(private val messagePagingAdapter: MessagePagingAdapter) {
    suspend fun execute() {
        // The adapter alone decides which message counts as latest.
        messagePagingAdapter.markLatestMessageAsRead()
    }
}
