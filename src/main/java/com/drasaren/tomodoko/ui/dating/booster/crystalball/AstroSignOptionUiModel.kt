/*
 * Pairs one sign with whether its row is drawn as selected.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

import com.drasaren.tomodoko.enums.AstrologicalSign

data class AstroSignOptionUiModel(
    val astroSign: AstrologicalSign,
    val isSelected: Boolean
)
