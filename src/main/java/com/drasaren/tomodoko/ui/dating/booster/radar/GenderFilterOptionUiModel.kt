package com.drasaren.tomodoko.ui.dating.booster.radar

/** One sex chip of the radar filter. */
data class GenderFilterOptionUiModel(val sex: Int, val isSelected: Boolean)
