/*
 * Defines the row kinds of the ghost-mode list: a section title with a nullable all-checked flag,
 * an empty-section placeholder, or a checkable user row.
 */
package com.drasaren.tomodoko.ui.ghostmode

import com.drasaren.tomodoko.data.user.ghostmode.LocationAccuracyStatus

sealed class GhostModeUiModel {
    data class TitleItem(val type: LocationType, val isAllChecked: Boolean?): GhostModeUiModel()
    data class PlaceHolderItem(val type: LocationType): GhostModeUiModel()
    data class UserItem(val status: LocationAccuracyStatus, val isChecked: Boolean): GhostModeUiModel()
}
