/*
 * Sealed model with two cases: an existing entry wrapping a UserLocationsResult, or a new-place
 * entry carrying only a LandmarkType.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils

sealed class SpecialLandmarkSettingUiModel {
    data class History(val result: UserLocationsResult) : SpecialLandmarkSettingUiModel()
    data class NewPlace(val type: SpecialLandmarkUtils.LandmarkType) : SpecialLandmarkSettingUiModel()
}
