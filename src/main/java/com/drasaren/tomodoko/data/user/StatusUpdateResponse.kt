/*
 * Carries a status update: latitude and longitude are required, and every other field is nullable.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class StatusUpdateResponse(
    val stay_start_at: Long?,
    val estimated_speed: Float?,
    val estimated_direction: Float?,
    val latitude: Double,
    val longitude: Double,
    val nearby: String?,
    val db_stay_id: String?,
    val icon: Icon?,
    val checksum: String?,
    val request_status_update: Boolean?,
    val place: String?
)
