/*
 * Collects the paging adapter's load-state updates, handing each to a ResponseCollector built with
 * 2 and both adapters; collecting suspends the caller.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.repo.ResponseCollector

/**
 * Forwards paging load-state changes to the adapters.
 */
class LoadStateCollector(
    private val messagePagingAdapter: MessagePagingAdapter,
    private val messageLoadStateAdapter: com.drasaren.tomodoko.ui.chat.room.MessageLoadStateAdapter
) {
    suspend fun collect() {
        messagePagingAdapter.loadStateFlow.collect(
            ResponseCollector(2, messageLoadStateAdapter, messagePagingAdapter)
        )
    }
}
