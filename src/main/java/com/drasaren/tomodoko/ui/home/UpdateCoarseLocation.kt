/*
 * Looks up a place name for the camera target at its zoom and posts the processed address, or null
 * when none is found, to the view model.
 */
package com.drasaren.tomodoko.ui.home

import android.content.Context
import com.google.android.gms.maps.model.CameraPosition
import com.drasaren.tomodoko.utility.LocationUtils

class UpdateCoarseLocation(
    private val context: Context,
    private val position: CameraPosition,
    private val viewModel: HomeViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        LocationUtils.getLocationName(context, position.target, position.zoom)
            .let {
                // postValue allows calling off the main thread.
                viewModel._coarseLocation.postValue(
                    it?.let { address -> with(LocationUtils) { address.postProcessedAddress() } }
                )
            }
    }
}
