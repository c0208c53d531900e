/*
 * Replaces the special landmarks in the cluster manager with a new list. It keeps the fragment's
 * displaySpecialLandmark collection matching the items on the map, then reclusters once.
 */
package com.drasaren.tomodoko.ui.footprint

import android.util.Log
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2

class SpecialLandmarkUpdater(
    private val fragment: FootprintFragment,
    private val clusterManager: AgentClusterManagerV2<ClusterItem>
) : (List<UserLocationsResult>?) -> Unit {
    override fun invoke(locations: List<UserLocationsResult>?) {
        val specialLandmarks = locations
        val position = specialLandmarks?.firstOrNull()?.position
        Log.d("snkmdakmsakmds", position.toString())

        // Remove every special landmark currently shown
        fragment.displaySpecialLandmark.toList().forEach {
            clusterManager.removeItem(it)
            fragment.displaySpecialLandmark.remove(it)
        }

        // Show the new special landmarks
        specialLandmarks?.forEach {
            with(HomeFragment) { clusterManager.updateCluster(it) }
            fragment.displaySpecialLandmark.add(it)
        }
        clusterManager.cluster()
    }
}
