/*
 * Launches reclustering of the map's agent markers in the fragment's lifecycle scope and returns
 * the resulting Job.
 */
package com.drasaren.tomodoko.ui.home

import androidx.lifecycle.lifecycleScope
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import kotlinx.coroutines.launch

fun HomeFragment.ClusterRunner(clusterManager: AgentClusterManagerV2<ClusterItem>) =
    lifecycleScope.launch {
        clusterManager.cluster()
    }
