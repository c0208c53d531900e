/*
 * Refetches nearby dating users while the dating map is active, once the user's latest stored
 * position is more than 1000 meters from where the last nearby search was made.
 */
package com.drasaren.tomodoko.ui.home

import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus

private suspend fun datingMapDistanceCheck(viewModel: HomeViewModel) {
    // Nothing happens when no status is stored, it has no position, or no nearby search has been
    // made yet; for example, a move of 1200 m triggers a refetch and a move of 800 m does not.
    UpdatedStatus.getLatestUpdatedStatus(viewModel.appContext)?.toLatLng()?.let { userPosition ->
        if (viewModel._isDatingMap.value && viewModel.lastGetNearbyUserLocation != null && SphericalUtil.computeDistanceBetween(
                viewModel.lastGetNearbyUserLocation!!,
                userPosition
            ) > 1000.0
        ) {
            viewModel.getNearbyDatingUsers()
        }
    }
}
