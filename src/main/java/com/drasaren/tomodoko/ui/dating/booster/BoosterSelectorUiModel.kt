/*
 * One selector entry holding a booster's type, selection flag, optional price and status.
 */
package com.drasaren.tomodoko.ui.dating.booster

import com.drasaren.tomodoko.data.dating.booster.BoosterStatus

data class BoosterSelectorUiModel(
    val type: BoosterType,
    val isSelected: Boolean,
    val price: BoosterPrice?,
    val status: BoosterStatus,
)
