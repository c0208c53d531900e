/*
 * Resolves a readable place name for a camera position and publishes it as the footprint view
 * model's coarse location.
 */
package com.drasaren.tomodoko.ui.footprint

import android.content.Context
import com.google.android.gms.maps.model.CameraPosition
import com.drasaren.tomodoko.utility.LocationUtils

class FootprintLocationNameLambda(
    private val context: Context,
    private val position: CameraPosition,
    private val viewModel: FootprintViewModel
) {
    suspend fun invoke() {
        val locationName =
            LocationUtils.getLocationName(context, position.target, position.zoom, true)
        // A null name leaves the previous coarse location in place. postValue lets this run off
        // the main thread.
        locationName?.let { name ->
            viewModel._coarseLocation.postValue(name)
        }
    }
}
