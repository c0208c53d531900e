/*
 * Parcelable value carrying one timeline entry with its profile, position and button flags, so it
 * can be passed in a Bundle; selfSpecialPlace defaults to null when omitted.
 */
package com.drasaren.tomodoko.ui.profile.timeline

import android.os.Parcelable

import androidx.annotation.Keep

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.UserLocationsResult

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TimelineEditData(
    val location: Timeline,
    val targetProfile: ShortProfile?,
    val isFirstItem: Boolean,
    val showAddSpecialPlaceButton: Boolean,
    val selfSpecialPlace: UserLocationsResult? = null,
) : Parcelable
