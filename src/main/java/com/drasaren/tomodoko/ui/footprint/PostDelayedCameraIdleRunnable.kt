/*
 * Runs the footprint screen's camera-idle work in a fixed order. It tells the view model where the
 * camera rests and lets the agent cluster manager refresh its markers. Once the initial camera
 * position is set, it reports the visible bounds in a coroutine. Finally it rebinds the rank view.
 */
package com.drasaren.tomodoko.ui.footprint

import androidx.lifecycle.lifecycleScope
import com.google.maps.android.clustering.ClusterItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import kotlinx.coroutines.launch

class PostDelayedCameraIdleRunnable(
    private val fragment: FootprintFragment,
    private val map: GoogleMap,
    private val agentClusterManager: AgentClusterManagerV2<ClusterItem>,
    private val binding: FragmentFootprintBinding,
    private val updateVisibleBounds: (LatLngBounds) -> Unit
) : Runnable {
    override fun run() {
        // notify the view model that the camera is idle
        if (fragment.isAdded) {
            fragment.viewModel.onCameraIdle(fragment.requireContext(), map.cameraPosition)
        }

        // update agent cluster markers
        agentClusterManager.onCameraIdle()

        // update visible camera bound
        if (fragment.hasInitCameraPosition) {
            fragment.lifecycleScope.launch {
                updateVisibleBounds(map.projection.visibleRegion.latLngBounds)
            }
        }

        fragment.bindRank(binding)
    }
}
