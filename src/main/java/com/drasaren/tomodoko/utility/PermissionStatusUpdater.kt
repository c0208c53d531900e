/*
 * Re-sends the last uploaded status with fresh battery, network and timing fields when its
 * permission-related state has changed. It reports 931 when no earlier status is stored and 930
 * when nothing changed. Otherwise it collects the flow from setLocationPermissionMissing and hands
 * each response to the caller.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.user.SelfStatus
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus
import retrofit2.Response

suspend fun StatusUpdateManagerV2.updatePermissionStatus(
	setStateMessage: (state: Int, message: String?) -> Unit,
	setResponseResult: (response: Response<*>) -> Unit,
) {
	val (isCharging, batteryLevel) = Utils.getBatteryStatus(applicationContext)
	val latestUpdatedStatus = UpdatedStatus.getLatestUpdatedStatus(applicationContext)
	// The cached response supplies the checksum for the copy below, whose locationAge is whole
	// seconds since the stored location, e.g. 90500 ms gives 90.
	val cachedResponse = UpdatedStatus.getStatusUpdateResponseCache(applicationContext)

	// Last sent status refreshed with the current device state
	val preSelfStatus: SelfStatus? = latestUpdatedStatus?.copy(
		batteryPct = batteryLevel,
		isCharging = isCharging,
		checksum = cachedResponse?.checksum,
		locationAge = (System.currentTimeMillis() - latestUpdatedStatus.locationTimestamp) / 1000L,
		isWifiDisabled = !Utils.isWifiEnabled(applicationContext),
		isBatteryOptimizationOn = Utils.isBatteryOptimizationOn(applicationContext),
		isBackgroundDataRestricted = Utils.isBackgroundDataUsageRestricted(
			applicationContext
		),
		timestamp = System.currentTimeMillis(),
	)

	// preSelfStatus is null exactly when latestUpdatedStatus is, since it is built from it by
	// copy.
	if (latestUpdatedStatus == null || preSelfStatus == null) {
		setStateMessage.invoke(931, "no prev status")
		return
	}

	if (!LocationUtils.shouldUpdateMissingPermissionStatus(latestUpdatedStatus, preSelfStatus)) {
		setStateMessage.invoke(930, "no status changed")
		return
	}

	setLocationPermissionMissing(preSelfStatus, setStateMessage).collect(
		ResponseCollector(callback = setResponseResult)
	)
}
