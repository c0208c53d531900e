/*
 * Adapts the layout's onMarkerClusters to a function value with no arguments, for use as a
 * callback.
 */
package com.drasaren.tomodoko.ui.footprint.share

import com.drasaren.tomodoko.ui.marker.FootprintMapOverlayLayout

class MarkerClustersReference(private val layout: FootprintMapOverlayLayout) : Function0<Unit> {

    override fun invoke() {
        layout.onMarkerClusters()
    }

}
