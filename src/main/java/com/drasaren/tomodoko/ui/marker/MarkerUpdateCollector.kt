/*
 * Runs one marker update on the layout, skipped once the given scope is no longer active.
 */
package com.drasaren.tomodoko.ui.marker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class MarkerUpdateCollector(private val scope: CoroutineScope, private val layout: MapOverlayLayout) {
    suspend fun collect() {
        if (scope.isActive) {
            layout.processMarkerUpdate()
        }
    }
}
