/*
 * Queues a refresh signal, then starts the layout's processor if none is already draining the
 * channel.
 */
package com.drasaren.tomodoko.ui.marker

class RefreshMarkerSender(private val layout: MapOverlayLayout) {
    suspend fun send() {
        layout.refreshMarkerChannel.send(Unit)

        if (!layout.isRefreshMarkerProcessorActive) {
            layout.startMarkerProcessor()
        }
    }
}
