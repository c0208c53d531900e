/*
 * Drains the layout's refresh channel and runs one marker update per signal, dropping an
 * unfinished update when a newer signal arrives. On exit the active flag is cleared and the
 * channel cancelled.
 */
package com.drasaren.tomodoko.ui.marker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow

class MarkerProcessorLoop(private val scope: CoroutineScope, private val layout: MapOverlayLayout) {
    suspend fun run() {
        layout.isRefreshMarkerProcessorActive = true
        try {
            layout.refreshMarkerChannel
                .consumeAsFlow()
                .collectLatest { _ ->
                    MarkerUpdateCollector(scope, layout).collect()
                }
        } finally {
            layout.isRefreshMarkerProcessorActive = false
            layout.refreshMarkerChannel.cancel()
        }
    }
}
