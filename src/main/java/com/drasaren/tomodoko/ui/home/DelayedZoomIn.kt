/*
 * Waits half a second, then zooms the map to a level picked by useLargeZoom and, when the zoom
 * effect finishes, runs an AgentActionHandler built from the same flag and callback.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.agentstatus.AgentActionHandler
import kotlinx.coroutines.delay

class DelayedZoomIn(
    private val useLargeZoom: Boolean,
    private val homeFragment: HomeFragment,
    private val googleMap: GoogleMap,
    private val binding: FragmentHomeBinding,
    private val onZoomFinished: () -> Unit
) {
    suspend operator fun invoke() {
        delay(500)
        // Large zoom gives 14.5, otherwise 12.
        val zoomLevel = if (useLargeZoom) 14.5F else 12f
        val callBack = AgentActionHandler(homeFragment, useLargeZoom, binding, onZoomFinished)
        // with(homeFragment) brings zoomInEffect into scope as an extension declared in
        // HomeFragment.
        with(homeFragment) { googleMap.zoomInEffect(zoomLevel) { callBack() } }
    }
}
