/*
 * Holds a user's raw status fields and resolves them into a PersonalStatus, wiping all four fields
 * once the status is blank or expired. until is read as seconds and scaled by 1000 against the
 * millisecond clock. getPersonalStatus clears first, then prefers a custom place, then a built-in
 * icon, then free text.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable

import androidx.annotation.Keep

import com.drasaren.tomodoko.ui.profile.status.data.StatusIcon
import com.drasaren.tomodoko.ui.profile.status.data.StatusIconEnum
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils

import kotlinx.parcelize.Parcelize

const val NONE_TYPE = "NONE"

@Keep
@Parcelize
data class CurrentStatusIconDetail(
    private var type: String?,
    private var until: Long?,
    private var content: String?,
    private var place_name: String?
): Parcelable {
    /**
     * Clears when there is no usable type (null, empty or NONE) and no content, or when until×1000
     * is at or before now. A null until counts as 0, so a status without an expiry is always
     * cleared. This mutates the fields, so later calls and snapshots see the cleared values.
     */
    private fun checkStatus() {
        if (
            ((type == null || type!!.isEmpty() || type == NONE_TYPE) && (content == null || content!!.isEmpty()))
            || ((until ?: 0L).times(1_000L) - System.currentTimeMillis()) <= 0L
        ) {
            type = null
            until = null
            content = null
            place_name = null
        }
    }

    private fun getCustomizedPlaceStatus(): PersonalStatus.CustomizedPlaceStatus? {
        val type = type
        val customizedPlaceName = place_name
        val landmarkItem = SpecialLandmarkUtils.getLandmarkItem(type)
        return if (!customizedPlaceName.isNullOrEmpty() && !type.isNullOrEmpty()) {
            PersonalStatus.CustomizedPlaceStatus(type, landmarkItem.smallIconResource, customizedPlaceName)
        } else null
    }

    private fun getHardCodedStatusIcon(): StatusIcon? {
        // "COMPANY" is matched as "WORK", and the first StatusIconEnum entry whose icon type
        // equals it is used.
        val hardCodeType = if (type == "COMPANY") "WORK" else type
        return StatusIconEnum.entries.find { it.statusIcon.type == hardCodeType }?.statusIcon
    }

    fun clearStatusIfExpired() {
        checkStatus()
    }

    fun getPersonalStatus(): PersonalStatus? {
        checkStatus()
        val customizedPlaceStatus = getCustomizedPlaceStatus()
        if (customizedPlaceStatus != null) return customizedPlaceStatus

        val statusIcon = getHardCodedStatusIcon()
        if (statusIcon != null) return PersonalStatus.HardCodedStatus(statusIcon.iconResource, statusIcon.descriptionResource, until)

        val customizedContent = content
        if (customizedContent != null) return PersonalStatus.CustomizedStatus(customizedContent, until)

        return null
    }

    /**
     * Does not call checkStatus, so the snapshot holds expired fields unless a clear ran first.
     */
    fun getSnapshot(): PersonalStatusSnapshot {
        return PersonalStatusSnapshot(type, until, content, place_name)
    }
}
