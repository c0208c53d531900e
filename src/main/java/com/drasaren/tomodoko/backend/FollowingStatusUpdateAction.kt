/*
 * Applies a batch of realtime status events to a list of followings, then publishes that list.
 * Each element is parsed with the server's Gson as an RTSStatusResponse, matched to an existing
 * entry by userId, and handled according to its props type. Location and information events add a
 * new FollowingStatus for an unknown user, while status-icon events for unknown users are dropped.
 * The caller's mutable list is changed in place and posted to the server's followings LiveData,
 * even when responses is null.
 */
package com.drasaren.tomodoko.backend

import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail
import com.drasaren.tomodoko.data.user.status.FollowingInformationStatus
import com.drasaren.tomodoko.data.user.status.FollowingLocationStatus
import com.drasaren.tomodoko.data.user.status.LocationStatusHeader
import com.drasaren.tomodoko.data.user.status.RTSStatusIcon
import com.drasaren.tomodoko.data.user.status.RTSStatusResponse
import com.drasaren.tomodoko.ui.FollowingStatus

open class FollowingStatusUpdateAction(
    private val responses: Array<Any?>?,
    private val server: RealtimeServer,
    private val followings: MutableList<FollowingStatus>
) {
    open fun run() {
        // update statuses
        responses?.forEach {
            val statusName = it.toString()
            // Skips any element whose string form is exactly "status"; every other element is
            // parsed as JSON text.
            if (statusName == "status") {
                return@forEach
            }
            val statusResponse =
                server.gson.fromJson(it.toString(), RTSStatusResponse::class.java)
            // Only the first entry with this userId is updated if the list holds duplicates.
            val followingStatus = followings.find { entity ->
                entity.userId == statusResponse.userId
            }

            // Types other than null, "location", "status_icon" and "information" leave the list
            // unchanged.
            when (statusResponse.props.type) {
                // A missing type is handled as a location update.
                null, "location" -> {
                    val statusData = server.gson.fromJson(
                        statusResponse.props.data, FollowingLocationStatus::class.java
                    )
                    // The headers may parse to null, so accuracy is passed through a safe call and
                    // can be null.
                    val statusHeaders = server.gson.fromJson(
                        statusResponse.props.headers, LocationStatusHeader::class.java
                    )
                    if (followingStatus != null) {
                        followingStatus.updateLocationStatus(
                            statusData, statusResponse.timestamp, statusHeaders?.accuracy
                        )
                    } else {
                        val status = FollowingStatus(
                            statusResponse.userId
                        )
                        status.updateLocationStatus(
                            statusData, statusResponse.timestamp, statusHeaders?.accuracy
                        )
                        // The new entry is appended at once, so a later event for the same user in
                        // this batch finds and updates it.
                        followings.add(status)
                    }
                }
                "status_icon" -> {
                    val statusData = server.gson.fromJson(
                        statusResponse.props.data, RTSStatusIcon::class.java
                    )
                    // The icon is applied only to an existing following; no entry is created here.
                    followingStatus?.updateStatusIcon(
                        CurrentStatusIconDetail(
                            statusData.icon_type,
                            statusData.until,
                            statusData.content,
                            statusData.place_name
                        )
                    )
                }
                "information" -> {
                    val statusData = server.gson.fromJson(
                        statusResponse.props.data, FollowingInformationStatus::class.java
                    )
                    if (followingStatus != null) {
                        followingStatus.updateInformationStatus(statusData)
                    } else {
                        val status = FollowingStatus(
                            statusResponse.userId
                        )
                        status.updateInformationStatus(statusData)
                        followings.add(status)
                    }
                }
            }
        }
        // Posts the same list instance that was mutated, so observers receive the caller's list
        // object.
        server._followingsStatus.postValue(followings)
    }
}
