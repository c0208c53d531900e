/*
 * Carries the inputs for editing a special place as a Parcelable, so they can be passed between
 * screens in a Bundle.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.content.Context
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.ui.setting.specialplace.NavigationType
import com.drasaren.tomodoko.utility.sharedprefs.BehaviorFlags
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpecialPlaceEditArgs(
    val isDefaultEditing: Boolean,
    val defaultType: String,
    val defaultPosition: LatLng? = null,
    val placeId: String? = null,
    val customizedPlaceName: String?,
    val navigationType: NavigationType = NavigationType.COMMON,
    val isOnBoarding: Boolean = false,
    val isSetNightPlaceAsHome: Boolean = false
) : Parcelable {
    /**
     * True for the TIMELINE and SOCIAL_FEED navigation types; the COMMON default gives false.
     */
    fun isFromTimeline(): Boolean {
        return navigationType == NavigationType.TIMELINE || navigationType == NavigationType.SOCIAL_FEED
    }

    /**
     * Reads no field of these args and simply defers to BehaviorFlags with the given context.
     */
    fun shouldShowPlaceNotificationInstruction(context: Context): Boolean {
        return BehaviorFlags.shouldShowPlaceNotificationInstruction(context)
    }
}
