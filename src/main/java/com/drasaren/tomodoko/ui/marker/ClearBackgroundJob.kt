/*
 * Removes the overlay layout's background drawable; the function never actually suspends.
 */
package com.drasaren.tomodoko.ui.marker

class ClearBackgroundJob(private val layout: MapOverlayLayout) {
    suspend fun run() {
        layout.background = null
    }
}
