package com.drasaren.tomodoko.ui.home

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import kotlinx.coroutines.launch

fun HomeFragment.ClusterRunner(clusterManager: AgentClusterManagerV2) =
    lifecycleScope.launch {
        clusterManager.cluster()
    }
