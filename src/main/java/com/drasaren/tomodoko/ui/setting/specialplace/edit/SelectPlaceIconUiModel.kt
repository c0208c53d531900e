/*
 * Pairs one landmark icon type with whether it is the current choice.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.utility.SpecialLandmarkUtils

data class SelectPlaceIconUiModel(
    val icon: SpecialLandmarkUtils.LandmarkType,
    val isSelected: Boolean,
)
