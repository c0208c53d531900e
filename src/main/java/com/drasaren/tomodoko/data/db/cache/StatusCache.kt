/*
 * Stores one profile's last known status as a row in the Room table "status", keyed by id, with
 * profile, location, battery and status-icon fields flattened into columns. The secondary
 * constructor builds a row from an AgentProfile and a FollowingStatus. getStatusIconDetail turns
 * the four icon columns back into one CurrentStatusIconDetail.
 */
package com.drasaren.tomodoko.data.db.cache

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail
import com.drasaren.tomodoko.ui.FollowingStatus

@Entity(tableName = "status")
data class StatusCache(
    @PrimaryKey val id: Int,
    val latitude: Double,
    val longitude: Double,
    val speed: Float? = null,
    val bearing: Float? = null,
    val name: String? = null,
    val handle: String? = null,
    val picture_url: String? = null,
    val displaying_membership_id: Int? = null,
    val battery_pct: Int? = null,
    val is_charging: Boolean? = null,
    val stay_start_at: Long? = null,
    val status_icon_type: String? = null,
    val status_icon_until: Long? = null,
    val status_icon_customized_content: String? = null,
    val status_icon_place_name: String? = null,
    val is_coarse_location: Boolean = false,
    val timestamp: Long,
    val data_update_ts: Long
) {
    /**
     * Rebuilds the icon in the same field order that the secondary constructor splits it into:
     * type, until, content, place name.
     */
    fun getStatusIconDetail(): CurrentStatusIconDetail {
        return CurrentStatusIconDetail(
            status_icon_type,
            status_icon_until,
            status_icon_customized_content,
            status_icon_place_name
        )
    }

    /**
     * Throws NullPointerException when status.location is null, because of the !! on latitude,
     * longitude and timestamp. speed and bearing are not set here, so they stay null.
     * data_update_ts records when this row was built, while timestamp keeps the location's own
     * update time.
     */
    constructor(profile: AgentProfile, status: FollowingStatus) : this(
        id = profile.id,
        latitude = status.location?.latitude!!,
        longitude = status.location?.longitude!!,
        name = profile.name,
        handle = profile.handle,
        picture_url = profile.pictureUrl,
        displaying_membership_id = profile.displayingMembership?.id,
        battery_pct = status.batteryStatus?.battery_percentage,
        is_charging = status.batteryStatus?.is_charging,
        stay_start_at = status.location?.stay_start_at,
        status_icon_type = status.rawStatusIconData?.getSnapshot()?.type,
        status_icon_until = status.rawStatusIconData?.getSnapshot()?.until,
        status_icon_customized_content = status.rawStatusIconData?.getSnapshot()?.content,
        status_icon_place_name = status.rawStatusIconData?.getSnapshot()?.placeName,
        is_coarse_location = status.isCoarseLocation,
        timestamp = status.location!!.updateTimestamp,
        data_update_ts = System.currentTimeMillis()
    )
}
