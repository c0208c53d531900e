/*
 * Builds the localized push-notification title for a friend arriving at or leaving a place.
 * getTitleText branches first on the event, then on the place: known landmark names pick a
 * dedicated string, and any other place is inserted as text into a generic one. bodyResource is
 * fixed and does not depend on any field.
 */
package com.drasaren.tomodoko.ui.setting.speciallandmark.data

import android.content.Context
import androidx.annotation.Keep
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils

@Keep
data class UserFollowingPlacePushData(//place push for the user friend's action
    val event: String?,//arrive, leave
    val place: String?,//home, work, school
    val userName: String?,//who
) {
    val bodyResource = R.string.check_on_them_now
    fun getTitleText(context: Context):String{
        var titleText =""
        // If any field is null or empty, the title is an empty string, so callers must treat "" as
        // nothing to show.
        if (event.isNullOrEmpty() || place.isNullOrEmpty() || userName.isNullOrEmpty()) return titleText

        if (event == "arrive"){
            // Place is compared with the name of each LandmarkType constant; an unmatched value
            // such as "gym" reaches the else branch and becomes the second format argument after
            // userName.
            when (place) {
                SpecialLandmarkUtils.LandmarkType.HOME.name -> titleText = String.format(context.getString(R.string.arrived_at_your_home),userName)
                SpecialLandmarkUtils.LandmarkType.WORK.name -> titleText = String.format(context.getString(R.string.arrived_at_your_work),userName)
                SpecialLandmarkUtils.LandmarkType.SCHOOL.name -> titleText = String.format(context.getString(R.string.arrived_at_your_school),userName)
                else -> titleText = String.format(context.getString(R.string.arrived_place),userName,place)
            }
        }
        else if (event == "leave"){
            when (place) {
                SpecialLandmarkUtils.LandmarkType.HOME.name -> titleText = String.format(context.getString(R.string.left_your_home),userName)
                SpecialLandmarkUtils.LandmarkType.WORK.name -> titleText = String.format(context.getString(R.string.left_your_work),userName)
                SpecialLandmarkUtils.LandmarkType.SCHOOL.name -> titleText = String.format(context.getString(R.string.left_your_school),userName)
                else -> titleText = String.format(context.getString(R.string.left_place),userName,place)
            }
        }
        // An event other than "arrive" or "leave" matches neither branch, so the title stays
        // empty.
        return titleText
    }
}
