/*
 * Routes a marker click to one of the layout's two callbacks, chosen by type. Nothing happens when
 * the chosen callback is null.
 */
package com.drasaren.tomodoko.ui.marker

import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.ui.Agent

class MarkerClickDispatcher(
    private val type: Int,
    private val layout: MapOverlayLayout
) : (Agent, Cluster<*>?) -> Unit {
    override fun invoke(agent: Agent, cluster: Cluster<*>?) {
        // Type 0 selects the agent-marker callback; every other value goes to the status callback.
        if (type == 0) {
            layout.onAgentMarkerClick?.invoke(agent, cluster)
        } else {
            layout.onStatusClick?.invoke(agent, cluster)
        }
    }
}
