package com.drasaren.tomodoko.ui.home

import android.util.Log
import com.drasaren.tomodoko.data.dating.StartDatingMapResponse
import com.drasaren.tomodoko.data.user.SelfStatus
import retrofit2.Response

/** Handles a successful start-dating-map response: stores the offset between the
 *  dating position and the self status as the marker coarse diff, reloads nearby
 *  dating users and initialises the IAP repository from the response. */
class DatingMapResponseHandler(
    private val model: HomeViewModel,
    private val selfStatus: SelfStatus,
) : suspend (Response<*>) -> Unit {
    override suspend fun invoke(response: Response<*>) {
        Log.i("HomeViewModel", "set dating map by default successfully!")
        val setting = (response.body() as StartDatingMapResponse).settings
        // The diff is setting minus self. For example, setting (25.05, 121.52) and self (25.03,
        // 121.50) give (0.02, 0.02). DatingAgentUpdater adds this back to agent positions.
        val localDiff = setting.latitude - selfStatus.latitude to setting.longitude - selfStatus.longitude
        // The diff is stored before the nearby-users reload is started.
        model.markerCoarseDiff = localDiff

        model.getNearbyDatingUsers()

        (response.body() as StartDatingMapResponse?)?.let { model.iapRepository.initByStartDatingMapResponse(it) }
    }
}
