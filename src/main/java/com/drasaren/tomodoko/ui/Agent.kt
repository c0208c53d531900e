/*
 * Wraps one user's profile and following status as a map cluster item. From these and the current
 * clock it derives display values such as freshness, speed, activity label and accuracy. Many
 * getters read status.location with !!, so a location must be set before the item is positioned or
 * rendered. The dating-map flag makes the position coarse and pins updateTime to one second ago,
 * so the time-based checks treat such agents as just updated. updateAgent and updateData refresh
 * an existing item in place from a newer Agent instead of replacing it.
 */
package com.drasaren.tomodoko.ui

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.data.user.membership.DisplayMembership

class Agent(
    profile: AgentProfile,
    private val status: FollowingStatus,
    private var isDatingMapAgent: Boolean
) : ClusterItem {

    /**
     * Builds an Agent from another one. The profile reference is passed as is, while the status
     * goes through FollowingStatus(agent.status), so the new item gets its own FollowingStatus
     * instance.
     */
    constructor(agent: Agent) : this(
        agent.profile,
        FollowingStatus(agent.status),
        agent.isDatingMapAgent
    )

    var profile: AgentProfile = profile
        private set

    /**
     * Compares content field by field instead of through equals: profiles with ==, statuses
     * through areStatusTheSame, plus the dating flag.
     */
    fun areContentTheSame(other: Agent) =
        profile == other.profile &&
                status.areStatusTheSame(other.status) &&
                isDatingMapAgent == other.isDatingMapAgent


    /**
     * Reverses setAsDatingAgent by dropping the coarse position tag and clearing the flag, so
     * isCoarseLocation and updateTime fall back to the status's own values.
     */
    fun cancelDatingAgent() {
        status.removeCoarsePositionTag()
        isDatingMapAgent = false
    }

    val appearance get() = profile.appearance

    val batteryPercentage get() = status.batteryStatus?.battery_percentage

    val displayMembership: DisplayMembership? get() = profile.displayingMembership

    // returns null if there is no stay or the stay is shorter than the configured threshold
    val estimatedStayDuration get() = status.location!!.stay_start_at?.let {
        // Example: a stay that started 10 minutes ago gives 600000 ms. It is returned only if it
        // reaches SHOW_STAY_DURATION_AFTER_SECONDS × 1000 ms; otherwise the result is null.
        val stayDuration = System.currentTimeMillis() - it
        if (stayDuration < ToMoConfig.SHOW_STAY_DURATION_AFTER_SECONDS * 1000L)
            null
        else stayDuration
    }

    val handle get() = profile.handle

    val hasStay get() = status.dbStayId.isNullOrEmpty().not()

    // coarse locations always report a fixed accuracy
    val horizontalAccuracy: Float? get() =
        if (isCoarseLocation) 1000.0f else status.location?.horizontal_accuracy

    val name get() = profile.name.toString()

    val personalStatus: PersonalStatus? get() = status.personalStatus

    val isOnline get() = status.isOnline

    // returns null if is not moving
    val physicalActivity: String? get() {
        // When velocity is null there is no activity label; only the speed half of the pair is
        // used here.
        val (speed, _) = velocity ?: return null
        val physicalActivity = status.physicalActivity

        // The reported activity is kept only when the speed falls inside its band, and the bands
        // overlap. For example, a speed of 1.5 passes both walking (0.555556 up to 2.222224) and
        // running (from 1.111112), while 3.0 labelled walking gives null.
        return when (physicalActivity) {
            "walking" -> {
                if (speed >= 0.555556 && speed < 2.222224) physicalActivity else null
            }

            "running" -> {
                if (speed >= 1.111112 && speed < 5.000004000000001) physicalActivity else null
            }

            "on_bicycle" -> {
                if (speed >= 2.7777800000000004 && speed < 12.500010000000001) physicalActivity else null
            }

            "in_vehicle" -> {
                if (speed >= 5.555560000000001) physicalActivity else null
            }

            else -> null // still or not moving
        }
    }

    /**
     * Requires status.location; the !! throws if the item is clustered before a location is known.
     */
    override fun getPosition(): LatLng {
        return status.location!!.run { LatLng(latitude, longitude) }
    }

    val profilePicUrl get() = profile.pictureUrl

    /**
     * Snippet and title both carry the profile id as a string.
     */
    override fun getSnippet() = profile.id.toString() + ""

    // hide users who is inactive for a certain time
    val shouldShow get() =
        (System.currentTimeMillis() - updateTime) / (1000 * 60 * 60) < ToMoConfig.HIDE_INACTIVE_USERS_AFTER_HOURS

    /**
     * The agent counts as offline once more than IS_OFFLINE_AFTER_MINUTES × 60000 ms have passed
     * since updateTime. For example, a setting of 5 flips it after 300000 ms.
     */
    val shouldShowOfflineButton get() =
        (System.currentTimeMillis() - updateTime) > (ToMoConfig.IS_OFFLINE_AFTER_MINUTES * 60000L)

    val stayStartAt get() = status.location?.stay_start_at

    override fun getTitle() = profile.id.toString() + ""

    override fun getZIndex(): Float? = null

    val uid get() = profile.id

    // last update time in milliseconds
    val updateTime: Long get() {
        // Dating agents report one second ago instead of the location timestamp, so isActive,
        // shouldShow and the velocity timeout all see them as freshly updated. Other agents need
        // status.location to be set.
        val updateTime = if (isDatingAgent) {
            System.currentTimeMillis() - 1000L
        } else {
            status.location!!.updateTimestamp
        }
        return updateTime
    }

    // get speed and bearing
    val velocity: Pair<Float, Float>? get() {
        // return null if option is disable
        if (!ToMoConfig.SHOULD_SHOW_SPEED) return null

        val speed = status.location!!.estimated_speed
        val bearing = status.location!!.bearing

        val isAtPlace = status.location!!.stay_start_at == null

        // A speed is dropped once 40000 ms (40 s) have passed since updateTime.
        val timeOut = 1000 * 40
        val activeTimeOut =
            System.currentTimeMillis() - updateTime > timeOut

        // A pair is returned only for a known non-zero speed and bearing, an active agent, a null
        // stay_start_at, and an update within 40 s. The bearing is shifted by −180, so 90 becomes
        // −90.
        return if (speed != null && bearing != null && speed != 0.0f && isActive && isAtPlace && !activeTimeOut) {
            Pair(speed, bearing - 180)
        } else null
    }

    val isActive get() = (System.currentTimeMillis() - updateTime < ToMoConfig.ACTIVE_USER_DETERMINE_THRESHOLD) // updated within the last 48 hours

    val isCharging get() = status.batteryStatus?.is_charging

    // dating-map agents are always shown with a coarse location
    val isCoarseLocation get() = status.isCoarseLocation || isDatingAgent

    val isDatingAgent get() = isDatingMapAgent

    // still updating, but the last update is more than 10 minutes old
    val isShowUpdatingTag get() = isUpdating && System.currentTimeMillis() - updateTime > ToMoConfig.SHOW_UPDATING_TAG_THRESHOLD

    val isUpdatedRecently get() = status.isUpdatedRecently

    val isUpdating get() = status.isUpdating

    /**
     * Marks the agent for the dating map by making its status coarse at the given position;
     * cancelDatingAgent undoes this.
     */
    fun setAsDatingAgent(coarsePosition: LatLng) {
        status.makeCoarse(coarsePosition)
        isDatingMapAgent = true
    }

    /**
     * Shows progress while an update runs and the status does not report a recent update.
     */
    fun shouldShowLoadingProgress() = isUpdating && !isUpdatedRecently

    fun toSharedData(): AgentSharedData {
        return AgentSharedData(profile, status)
    }

    /**
     * Refreshes in place from a newer agent: the status merges via update, the profile is rebuilt
     * through AgentProfile(agent.profile), and the dating flag is taken over. updateData does the
     * same but keeps the profile.
     */
    fun updateAgent(agent: Agent) {
        status.update(agent.status)
        profile = AgentProfile(agent.profile)
        isDatingMapAgent = agent.isDatingMapAgent
    }

    // only updates the status, the current profile is kept
    fun updateData(agent: Agent) {
        status.update(agent.status)
        isDatingMapAgent = agent.isDatingMapAgent
    }

    companion object {
        private const val KM_PER_HOUR = 0.277778 // 1 km/h in m/s
        private const val SPEED_EXPIRED_TIMEOUT = 40000L
    }
}
