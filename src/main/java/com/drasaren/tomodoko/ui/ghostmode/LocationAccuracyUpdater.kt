/*
 * When invoked, builds the accuracy-status update body from its users, status, version, enabled
 * flag and optional location, and returns the repository's raw Retrofit response.
 */
package com.drasaren.tomodoko.ui.ghostmode

import android.location.Location
import com.drasaren.tomodoko.data.user.ghostmode.LocationAccuracyStatusList
import com.drasaren.tomodoko.data.user.ghostmode.UpdateLocationAccuracyStatusBody
import retrofit2.Response

class LocationAccuracyUpdater(
    private val viewModel: GhostModeViewModel,
    private val userIds: List<Int>,
    private val accuracyStatus: String,
    private val version: Int?,
    private val enabled: Boolean,
    private val location: Location?,
) : suspend () -> Response<LocationAccuracyStatusList> {
    /**
     * A null location sends null latitude and longitude.
     */
    override suspend fun invoke() = viewModel.userRepository.updateLocationAccuracyStatus(UpdateLocationAccuracyStatusBody(userIds, accuracyStatus, version, enabled, location?.latitude, location?.longitude))
}
