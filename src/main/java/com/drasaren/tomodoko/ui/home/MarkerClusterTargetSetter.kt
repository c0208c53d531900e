/*
 * Records an agent marker, the view height and width, and an optional cluster on the given layout,
 * but only while no landmark target is set there.
 */
package com.drasaren.tomodoko.ui.home

import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.ui.Agent

class MarkerClusterTargetSetter(private val layout: TouchEventConstraintLayout) :
    (Agent, Int, Int, Cluster<*>?) -> Unit {
    override fun invoke(marker: Agent, viewHeight: Int, viewWidth: Int, cluster: Cluster<*>?) {
        // A landmark target already set on the layout takes precedence, so in that case the call
        // leaves every field unchanged.
        if (layout.targetSpacialLandmark == null) {
            layout.targetAgentMarker = marker
            layout.viewHeight = viewHeight
            layout.viewWidth = viewWidth
            layout.cluster = cluster
        }
    }
}
