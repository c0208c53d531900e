/*
 * Defines the three row kinds the settings list shows; data-class field equality drives the
 * adapter's DiffUtil content comparison.
 */
package com.drasaren.tomodoko.ui.setting

import com.drasaren.tomodoko.data.user.AgentProfile

sealed class SettingOptionUiModel {
    data class CategoryItem(
        val settingPhase: SettingViewModel.SettingCategory,
        val isNewState: Boolean = false
    ) : SettingOptionUiModel()

    data class JoinDateItem(val createdAt: Long) : SettingOptionUiModel()
    data class MapCustomizationItem(val profile: AgentProfile) : SettingOptionUiModel()
}
