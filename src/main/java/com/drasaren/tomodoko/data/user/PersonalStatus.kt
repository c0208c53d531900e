/*
 * Models a status as one of three sealed variants: resource-based, free text, or a place. Only the
 * first two carry an optional until value.
 */
package com.drasaren.tomodoko.data.user

import android.content.Context
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils

sealed class PersonalStatus {

    data class HardCodedStatus(
        val imgResId: Int,
        val strResId: Int,
        val until: Long?
    ) : PersonalStatus()

    data class CustomizedStatus(
        val content: String,
        val until: Long?
    ) : PersonalStatus()

    data class CustomizedPlaceStatus(
        val type: String,
        val imgResId: Int,
        val placeName: String,
    ) : PersonalStatus() {


        fun getPlaceName(context: Context): String {
            // If SpecialLandmarkUtils gives a string resource for this type and name, that text
            // fills the custom_status_format template. Otherwise the raw placeName fills it.
            SpecialLandmarkUtils.getOldHardCodePlaceDesc(type, placeName)?.let {
                return String.format(context.getString(R.string.custom_status_format), context.getString(it))
            }
            return String.format(context.getString(R.string.custom_status_format), placeName)
        }
    }


}
