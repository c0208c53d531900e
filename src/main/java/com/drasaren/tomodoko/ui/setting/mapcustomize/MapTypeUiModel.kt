/*
 * Pairs a map type code with whether it is the selected entry; it is unselected by default.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

data class MapTypeUiModel(
    val type: Int, val isSelected: Boolean = false,
)
