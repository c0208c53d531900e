/*
 * Wraps a FootprintMapOverlayLayout so that its onClustersChanged can be passed as an ordinary
 * function value. Each invoke forwards the cluster set unchanged to that layout.
 */
package com.drasaren.tomodoko.ui.footprint.share

import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import com.drasaren.tomodoko.ui.marker.FootprintMapOverlayLayout

/**
 * Exposes onClustersChanged as a (Set<Cluster<FootprintClusterItem>>) -> Unit callback.
 */
class ClustersChangedReference(private val layout: FootprintMapOverlayLayout) :
    Function1<Set<Cluster<FootprintClusterItem>>, Unit> {

    override fun invoke(p1: Set<Cluster<FootprintClusterItem>>) {
        layout.onClustersChanged(p1)
    }

}
