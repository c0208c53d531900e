/*
 * Keeps the icon choice for the place icon picker and builds the list it shows. The selection
 * starts as the given default and changes only through select. iconList combines it with the
 * user's special landmark list from userRepository.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class SelectPlaceIconViewModel(
    application: Application,
    defaultIconType: String
) : BaseAndroidViewModel(application) {
    val _selectedIcon = MutableStateFlow<String?>(defaultIconType)
    val selectedIcon: StateFlow<String?> = _selectedIcon

    /**
     * Every LandmarkType becomes an entry marked selected when its name matches the choice. Types
     * already used by a saved landmark are dropped unless they are the current choice: with A
     * selected and saved landmarks using A and B, A stays and B is hidden. The result is shared
     * while collected, kept for 5 seconds after the last collector leaves, and empty until the
     * first combination.
     */
    val iconList: StateFlow<List<SelectPlaceIconUiModel>> =
        combine(
            selectedIcon,
            userRepository.specialLandmarkList.asFlow()
        ) { iconType, userLocations ->
            SpecialLandmarkUtils.LandmarkType.entries.map { locationType ->
                SelectPlaceIconUiModel(
                    icon = locationType,
                    isSelected = iconType == locationType.name
                )
            }.filter { iconUiModel ->
                userLocations.orEmpty().none {
                    it.iconType == iconUiModel.icon.name && iconUiModel.icon.name != iconType
                }
            }
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000L),
                initialValue = emptyList()
            )

    val select: (SelectPlaceIconUiModel) -> Unit = { iconUiModel: SelectPlaceIconUiModel ->
        _selectedIcon.value = iconUiModel.icon.name
    }
}
