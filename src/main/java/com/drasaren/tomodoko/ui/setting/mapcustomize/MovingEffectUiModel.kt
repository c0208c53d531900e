/*
 * Wraps a moving effect with its selection flag for the effect list; it is unselected by default.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem

data class MovingEffectUiModel(
    val item: MovingEffectItem, val isSelected: Boolean = false,
)
