/*
 * Pairs a title with a landmark type in a Parcelable, made by @Parcelize, for passing between
 * screens.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.os.Parcelable
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpecialPlaceEditDetailArgs(val title: String, val placeItem: SpecialLandmarkUtils.LandmarkType): Parcelable
