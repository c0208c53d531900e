/*
 * Holds the latest known state of one followed user (location, battery, foreground flag, status
 * icon and refresh flags) and merges incoming updates into it. Status objects arrive through
 * updateInformationStatus and the first updateLocationStatus. The device's own fixes come through
 * the Context-based overload, and real-time presence through updateRTSOnlineStatus. A refresh is
 * bracketed by startRequestUpdating and stopRequestUpdating: a location with a new timestamp
 * clears the pending flags, while stopping without a recent location marks the user as
 * unresponsive. Most derived flags read the stored location and fall back to false when there is
 * none.
 */
package com.drasaren.tomodoko.ui

import android.content.Context
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.dating.DatingUser
import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.data.user.status.BatteryData
import com.drasaren.tomodoko.data.user.status.FollowingInformationStatus
import com.drasaren.tomodoko.data.user.status.FollowingLocationStatus
import com.drasaren.tomodoko.data.user.status.LocationData
import com.drasaren.tomodoko.physicalactivity.ActivityRecognitionUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.sharedprefs.CachedData

class FollowingStatus(val userId: String) {

    /**
     * Copies every field except dbStayId, which stays null in the copy.
     */
    constructor(other: FollowingStatus) : this(other.userId) {
        mLocationAccuracy = other.mLocationAccuracy
        isRTSOnline = other.isRTSOnline
        isStatusForeground = other.isStatusForeground
        isUpdating = other.isUpdating
        location = other.location
        batteryStatus = other.batteryStatus
        uid = other.uid
        mStatusIcon = other.mStatusIcon
        hasNoResponse = other.hasNoResponse
    }

    /**
     * Builds a status from a DatingUser with only its coordinates as location; userId is the id's
     * string form, uid the id itself, and all flags start false.
     */
    constructor(datingUser: DatingUser) : this(datingUser.id.toString()) {
        mLocationAccuracy = null
        isRTSOnline = false
        isStatusForeground = false
        isUpdating = false
        location = LocationData(LatLng(datingUser.latitude, datingUser.longitude))
        batteryStatus = null
        uid = datingUser.id
        mStatusIcon = null
        hasNoResponse = false
    }

    /**
     * Set by updateLocationStatus, makeCoarse and removeCoarsePositionTag; only "coarse" is
     * tested, by isCoarseLocation.
     */
    private var mLocationAccuracy: String? = null // "coarse" or "fine"
    /**
     * Written only by updateRTSOnlineStatus, the copy constructor and update; isOnline and
     * areStatusTheSame do not read it.
     */
    private var isRTSOnline = false
    /**
     * Changed only when an incoming status carries a non-null online value, or set to true by a
     * device fix; isOnline also requires a recent location.
     */
    private var isStatusForeground = false
    /**
     * True from startRequestUpdating until stopRequestUpdating, an information update, or a
     * location whose timestamp differs from the stored one.
     */
    var isUpdating = false
        private set
    var location: LocationData? = null
        private set
    var batteryStatus: BatteryData? = null
        private set
    var uid: Int? = null
        private set
    private var mStatusIcon: CurrentStatusIconDetail? = null
    /**
     * Set only by stopRequestUpdating when no recent location arrived; cleared when a location
     * with a different timestamp comes in.
     */
    var hasNoResponse = false
        private set
    /**
     * True when the last location is older than 15 days (15 × 86,400,000 = 1,296,000,000 ms); with
     * no location the timestamp counts as 0, so this is true.
     */
    val hasComebackBonus: Boolean
        get() = System.currentTimeMillis() - (location?.updateTimestamp ?: 0) > 15 * 86400000L
    val isCoarseLocation: Boolean
        get() = mLocationAccuracy == "coarse"
    /**
     * With no location the timestamp counts as 0, so the user is treated as long stale.
     */
    val isUpdatedRecently: Boolean
        get() = System.currentTimeMillis() - (location?.updateTimestamp ?: 0) < ToMoConfig.SHOW_NOW_BEFORE_SECONDS * 1000L

    fun updateBatteryStatus(isCharging: Boolean, batteryPct: Int) {
        batteryStatus = BatteryData(batteryPct, isCharging)
    }

    /**
     * Battery is replaced only when both the charging flag and the percentage are present, and the
     * foreground flag only when online is non-null; isUpdating is always cleared.
     */
    fun updateInformationStatus(informationStatus: FollowingInformationStatus) {
        informationStatus.run {
            if (is_charging != null && battery_percentage != null) {
                batteryStatus = BatteryData(battery_percentage!!, is_charging!!)
            }
            online?.let { isStatusForeground = online!! }
            isUpdating = false
        }
    }

    /**
     * Applies battery and foreground the same way as updateInformationStatus, then overwrites
     * location, uid, accuracy and dbStayId; omitting locationAccuracy sets the tag to null.
     */
    fun updateLocationStatus(
        locationStatus: FollowingLocationStatus,
        updateTimestamp: Long,
        locationAccuracy: String? = null
    ) {
        locationStatus.run {
            if (is_charging != null && battery_percentage != null) {
                batteryStatus = BatteryData(battery_percentage!!, is_charging!!)
            }
            online?.let { isStatusForeground = online!! }
            // the status's own location timestamp takes precedence over the given one
            val timestamp = location_timestamp ?: updateTimestamp
            val oldLocation = this@FollowingStatus.location
            // Pending flags clear only if a previous location exists and the timestamp changed:
            // old 1000 and new 1000 keeps isUpdating set, and a first-ever location leaves both
            // flags as they were.
            if (oldLocation != null && oldLocation.updateTimestamp != timestamp) {
                isUpdating = false
                hasNoResponse = false
            }
            this@FollowingStatus.location = LocationData(locationStatus, timestamp)
            this@FollowingStatus.uid = locationStatus.uid
            mLocationAccuracy = locationAccuracy
            dbStayId = db_stay_id
        }
    }

    fun updateStatusIcon(statusIcon: CurrentStatusIconDetail?) {
        mStatusIcon = statusIcon
    }

    /**
     * uid is overwritten only when a non-null value is passed.
     */
    fun updateRTSOnlineStatus(isOnline: Boolean, uid: Int? = null) {
        isRTSOnline = isOnline
        uid?.let { this.uid = it }
    }

    fun startRequestUpdating() {
        isUpdating = true
    }

    /**
     * Acts only while a refresh is pending; if the last location is not recent by then, the user
     * is flagged as not responding.
     */
    fun stopRequestUpdating() {
        if (isUpdating) {
            if (!isUpdatedRecently) hasNoResponse = true
            isUpdating = false
        }
    }

    /**
     * Location is replaced only when the other status has one; battery, icon, accuracy and the
     * flags are copied even when null or false, while uid, hasNoResponse and dbStayId are kept.
     */
    fun update(toUpdate: FollowingStatus) {
        toUpdate.location?.let { this.location = it }
        batteryStatus = toUpdate.batteryStatus
        isUpdating = toUpdate.isUpdating
        isRTSOnline = toUpdate.isRTSOnline
        isStatusForeground = toUpdate.isStatusForeground
        mLocationAccuracy = toUpdate.mLocationAccuracy
        mStatusIcon = toUpdate.mStatusIcon
    }

    val personalStatus: PersonalStatus?
        get() = mStatusIcon?.getPersonalStatus()

    val physicalActivity: String?
        get() = location?.motion

    val rawStatusIconData: CurrentStatusIconDetail?
        get() = mStatusIcon

    val isBackgroundDataRestricted: Boolean
        get() = location?.isBackgroundDataRestricted ?: false

    val isBatteryOptimizationOn: Boolean
        get() = location?.isBatteryOptimizationOn ?: false

    val isInPowerSavingMode: Boolean
        get() = location?.isInPowerSavingMode ?: false

    val isLocationPermissionDisabled: Boolean
        get() = location?.isLocationPermissionDisabled ?: false

    /**
     * Requires both the foreground flag and a location within the recent window.
     */
    val isOnline: Boolean
        get() = isStatusForeground && isUpdatedRecently

    val isPhysicalActivityPermissionDisabled: Boolean
        get() = location?.isPhysicalActivityPermissionDisabled ?: false

    val isWifiDisabled: Boolean
        get() = location?.isWifiDisabled ?: false

    var dbStayId: String? = null
        private set

    /**
     * Replaces only the coordinates through copy, keeping the other location fields; with no
     * location it stays null but the tag still becomes "coarse".
     */
    fun makeCoarse(latLng: LatLng) {
        location = location?.copy(latitude = latLng.latitude, longitude = latLng.longitude)
        mLocationAccuracy = "coarse"
    }

    fun removeCoarsePositionTag() {
        mLocationAccuracy = "fine"
    }

    /**
     * Reads the cached activity and device settings from the context into a fresh LocationData;
     * the negations turn "enabled/granted" checks into the "disabled" flags the getters expose.
     * isUpdating, hasNoResponse and accuracy are untouched.
     */
    fun updateLocationStatus(
        context: Context,
        uid: Int,
        location: Location,
        stayStartAt: Long?,
        estimatedSpeed: Float?,
    ) { // my location updates
        val currentActivity = CachedData.getCurrentActivity(context)
        this.location = LocationData(
            location,
            stayStartAt,
            estimatedSpeed,
            currentActivity,
            Utils.isUnderPowerSavingMode(context),
            !Utils.isWifiEnabled(context),
            Utils.isBatteryOptimizationOn(context),
            Utils.isBackgroundDataUsageRestricted(context),
            !Utils.isLocationPermissionGranted(context),
            !ActivityRecognitionUtils.isPermissionGranted(context),
        )
        isStatusForeground = true
        this.uid = uid
    }

    /**
     * Leaves out isRTSOnline, mLocationAccuracy and dbStayId, so statuses differing only in those
     * count as the same; location is compared with equals.
     */
    fun areStatusTheSame(status: FollowingStatus): Boolean {
        return uid == status.uid &&
                isStatusForeground == status.isStatusForeground &&
                isUpdating == status.isUpdating &&
                location == status.location &&
                batteryStatus == status.batteryStatus &&
                mStatusIcon == status.mStatusIcon &&
                hasNoResponse == status.hasNoResponse
    }
}
