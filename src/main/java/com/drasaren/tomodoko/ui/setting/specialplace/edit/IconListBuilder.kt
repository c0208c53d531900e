/*
 * Builds icon rows from the landmark list, passing whether any location is a home place (false
 * when null), and marks rows whose type equals iconType as selected.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils

internal suspend fun IconListBuilder(iconType: String?, userLocations: List<UserLocationsResult>?) = SpecialLandmarkUtils
    .getAllCustomLandmarkList(userLocations?.any { it.isHomePlace } == true)
    .map { SelectPlaceIconUiModel(it, it.type == iconType) }
