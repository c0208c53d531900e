/*
 * Immutable bundle of flags, a type string, optional landmark results, a place name and a map
 * position, compared and copied field by field.
 */
package com.drasaren.tomodoko.ui.setting.speciallandmark

import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.user.UserLocationsResult

/**
 * Keep stops code shrinking from removing or renaming it; position and isFromFriendMarker default
 * to null and false, so callers may leave them out.
 */
@Keep
data class SetSpecialLandmarkData(
    val isEdit: Boolean,
    val showNotificationBottomSheet: Boolean,
    val type: String,
    val landmarkDetail: UserLocationsResult?,
    val placeName: String?,
    val specialLandmarkList: List<UserLocationsResult>?,
    val position: LatLng? = null,
    val isFromFriendMarker:Boolean = false
)
