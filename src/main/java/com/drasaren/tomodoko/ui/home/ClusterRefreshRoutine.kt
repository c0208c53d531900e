/*
 * Waits 100 ms, then refreshes the map clusters by running a CameraIdleUpdater on the main
 * dispatcher. It returns early if the fragment is not attached or its lifecycle is below STARTED.
 */
package com.drasaren.tomodoko.ui.home

import androidx.lifecycle.Lifecycle
import com.google.maps.android.clustering.ClusterItem
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun clusterRefreshRoutine(
    fragment: HomeFragment,
    map: GoogleMap,
    binding: FragmentHomeBinding,
    clusterManager: AgentClusterManagerV2<ClusterItem>
) {
    if (!fragment.isAdded || !fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
    delay(100)
    // The check repeats because the fragment can be detached or stopped during the delay.
    if (!fragment.isAdded || !fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
    withContext(Dispatchers.Main) {
        CameraIdleUpdater(map, binding, fragment, clusterManager).update()
    }
}
