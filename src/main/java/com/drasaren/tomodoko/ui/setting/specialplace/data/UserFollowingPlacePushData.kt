/*
 * Builds the localized title of a followed-place push: the HOME, SCHOOL and COMPANY place keys
 * become localized names, and the event selects a format string filled with the user name, then
 * the place.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.data

import android.content.Context
import androidx.annotation.Keep
import com.drasaren.tomodoko.R

@Keep
data class UserFollowingPlacePushData(
    val event: String?,
    val place: String?,
    val userName: String?
) {
    val bodyResource: Int
        get() = R.string.notification_body_user_following_place

    fun getTitleText(context: Context): String {
        // Well-known place keys are shown with their localized names
        val place = when (place) {
            "HOME" -> context.getString(R.string.home)
            "SCHOOL" -> context.getString(R.string.school)
            "COMPANY" -> context.getString(R.string.company)
            else -> place
        }
        // A null or empty event, place or user name, or an unmatched event such as "stay", gives
        // an empty string rather than a partial title.
        return if (event.isNullOrEmpty() || place.isNullOrEmpty() || userName.isNullOrEmpty()) ""
        else if (event == UserFollowingPlaceEvent.ARRIVE.event) String.format(context.getString(R.string.user_following_place_title_arrive), userName, place)
        else if (event == UserFollowingPlaceEvent.LEAVE.event) String.format(context.getString(R.string.user_following_place_title_leave), userName, place)
        else if (event == UserFollowingPlaceEvent.PRE_ARRIVE.event) String.format(context.getString(R.string.user_following_place_title_prearrive), userName, place)
        else ""
    }
}
