/*
 * Recenters the map camera on the focused agent's marker after a short delay, keeping the current
 * zoom and turning to the marker's last bearing.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class FocusedAgentCameraAnimator(
    val map: GoogleMap,
    val binding: FragmentHomeBinding,
    val fragment: HomeFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns without moving the camera when no agent is focused or when the overlay has no
        // marker for its uid.
        val uid = fragment.viewModel.focusedAgent.value?.uid ?: return
        val agentMarker = binding.mapOverlayView.getAgentMarker(uid) ?: return

        // 更新 zoom 程度
        val newCameraPosition = CameraPosition.Builder()
            .target(agentMarker.coordinateOnMap)            // Centers the map on the agent marker
            .zoom(map.cameraPosition.zoom)                       // Sets the zoom
            .bearing(agentMarker.lastBearing)
            .build()

        val cameraUpdate = CameraUpdateFactory.newCameraPosition(newCameraPosition)
        // Waits 100 ms before animating, and the animation then also lasts 100 ms.
        delay(100)
        // A locked marker is unlocked first and gets a callback tied to it for the animation; an
        // unlocked marker animates with no callback.
        if (agentMarker.isLockMarker) {
            agentMarker.isLockMarker = false
            map.animateCamera(
                cameraUpdate,
                100,
                WhenMovingChatBottomSheetCallback(agentMarker)
            )
        } else {
            map.animateCamera(cameraUpdate, 100, null)
        }
    }
}
