/*
 * Builds an Agent for the current user from the latest location, profile and status icon,
 * attaching a FollowingStatus filled with location, battery and icon data. A speed estimate is
 * averaged from the repository's location queue only when it holds exactly three entries, and any
 * failure while reading it is recorded and leaves the estimate at zero. The repository supplies
 * the app context, the location queue and the stay start time.
 */
package com.drasaren.tomodoko.data.repo

import android.location.Location

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.FollowingStatus
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.getUUID
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.synelix.mbid.loginsdk.util.AccessTokenManager

internal class CreateAgentLambda(
    private val repository: UserRepository,
) {
    /**
     * Returns null while the current location or the agent profile is not known.
     */
    fun createAgent(
        currentLocation: Location?,
        agentProfile: AgentProfile?,
        currentStatusIconDetail: CurrentStatusIconDetail?,
    ): Agent? {
        if (currentLocation == null || agentProfile == null) return null
        // Stays 0.0 unless the queue holds exactly three entries, so a shorter or longer history
        // gives no speed estimate.
        var averageAgentSpeed = 0.0
        try {
            // Works on a list taken from the queue, and any exception from reading it or from a
            // speed lookup is caught below.
            val locationQueue = repository.locationQueue.toList()
            if (locationQueue.size == 3) {
                var sumSpeed = 0.0
                for (it in locationQueue) {
                    sumSpeed += with(UserRepository) { it.getAvailableSpeed() }
                }
                // Example: speeds 0.3, 0.6 and 0.9 sum to 1.8 and average 0.6.
                averageAgentSpeed = (sumSpeed / 3)
            }
        } catch (e: Exception) {
            e.recordExceptionToCrashlytics()
        }
        val batteryStatus = Utils.getBatteryStatus(repository.appContext)
        // A null UUID from the token manager falls back to a default rather than stopping
        // creation.
        val followingStatus =
            FollowingStatus(AccessTokenManager.getUUID() ?: "").apply {
                // The estimate is passed only above 0.5, so the 0.6 example is sent as 0.6f, while
                // 0.0 (no full queue, or a failure) and 0.4 are sent as null.
                updateLocationStatus(
                    context = repository.appContext,
                    uid = agentProfile.id,
                    location = currentLocation,
                    stayStartAt = repository.statusUpdateManager.stayStartAt,
                    estimatedSpeed = if (averageAgentSpeed > 0.5) averageAgentSpeed.toFloat() else null,
                )
                // The pair from getBatteryStatus is read as the charging flag first and the
                // percentage second.
                updateBatteryStatus(
                    isCharging = batteryStatus.first,
                    batteryPct = batteryStatus.second,
                )
                updateStatusIcon(currentStatusIconDetail)
            }
        return Agent(agentProfile, followingStatus, false)
    }
}
