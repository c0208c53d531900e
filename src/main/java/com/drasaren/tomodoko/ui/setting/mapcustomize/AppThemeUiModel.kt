/*
 * Holds an app theme id and whether it is currently selected.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

data class AppThemeUiModel(val id: Int, val isSelected: Boolean = false)
