package com.drasaren.tomodoko.ui.footprint.share

import com.drasaren.tomodoko.ui.marker.FootprintMapOverlayLayout

/**
 * Exposes onClustersChanged as a (Set<FootprintItem>) -> Unit callback.
 */
class ClustersChangedReference(private val layout: FootprintMapOverlayLayout) :
    Function1<Set<FootprintItem>, Unit> {

    override fun invoke(p1: Set<FootprintItem>) {
        layout.onClustersChanged(p1)
    }

}
