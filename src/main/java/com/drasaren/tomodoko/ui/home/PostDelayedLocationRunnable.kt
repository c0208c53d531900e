package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.home.HomeFragment.Companion.getCameraBounds

/**
 * Updates the agents' locations within the current camera bounds
 * while location updates are still requested.
 */
class PostDelayedLocationRunnable(
    private val fragment: HomeFragment
) : Runnable {
    override fun run() {
        // Does nothing once the fragment is detached, the time is past requestLocationUpdateUntil,
        // or the map is null.
        if (fragment.isAdded && System.currentTimeMillis() <= fragment.requestLocationUpdateUntil) {
            val map = fragment.mGoogleMap ?: return
            fragment.viewModel.updateAgentsLocation(map.getCameraBounds())
        }
    }
}
