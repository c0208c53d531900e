/*
 * Collects the view model's selfAgent flow and keeps the self marker on the map in sync. When the
 * fragment holds no selfAgent yet, the value is stored there and the camera animates over 250 ms.
 * It moves to the position and zoom from args.mapInitConfig when that is present, otherwise to the
 * agent's position at zoom 12. Each non-null value then updates the stored agent, re-adds it to
 * the cluster manager and reclusters.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.clustering.ClusterItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import kotlinx.coroutines.flow.collectLatest

class SelfAgentObserver(
    private val fragment: FootprintFragment,
    private val map: GoogleMap,
    private val function: (Any?) -> Any?,
    private val clusterManager: AgentClusterManagerV2<ClusterItem>
) {
    suspend fun observe() {
        // collectLatest cancels the work for the previous value when a new one arrives, and null
        // values are ignored.
        fragment.viewModel.selfAgent.collectLatest {
            if (it != null) {
                if (fragment.selfAgent == null) {
                    fragment.selfAgent = it
                    val position = fragment.args.mapInitConfig?.position ?: it.position
                    val zoom = if (fragment.args.mapInitConfig != null) {
                        fragment.args.mapInitConfig!!.zoomLevel
                    } else 12f
                    val cameraPosition = CameraPosition.Builder()
                        .target(position)
                        .zoom(zoom)
                        .build()
                    val cameraUpdate =
                        CameraUpdateFactory.newCameraPosition(cameraPosition)
                    map.animateCamera(
                        cameraUpdate,
                        250,
                        CameraAnimationCallback(function, map, fragment)
                    )
                }
                fragment.selfAgent!!.updateAgent(it)

                HomeFragment.updateCluster(clusterManager, fragment.selfAgent!!)
                clusterManager.cluster()
            }
        }
    }
}
