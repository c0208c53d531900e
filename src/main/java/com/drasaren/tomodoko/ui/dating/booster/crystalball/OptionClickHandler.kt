/*
 * Turns a tapped option into a selection toggle on the view model. Kind 0 treats the item as an
 * astro sign model and calls selectAstroSign, and any other kind treats it as an MBTI model and
 * calls selectMBTI.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

import com.drasaren.tomodoko.enums.AstrologicalSign

class OptionClickHandler(
    private val fragment: BoosterCrystalBallFilterFragment,
    private val kind: Int  // 0 = astro, 1 = MBTI
): (Any) -> Unit {
    override fun invoke(item: Any) {
        when (kind) {
            0 -> {
                // Throws ClassCastException if the item type does not match the kind.
                val item = item as AstroSignOptionUiModel
                // The requested state is the inverse of the shown one, so an option shown as
                // selected (true) is sent with false.
                val newSelected = !item.isSelected
                val astroSign: AstrologicalSign = item.astroSign
                fragment.viewModel.selectAstroSign.invoke(astroSign, newSelected)
            }
            else -> {
                val item = item as MBTIOptionUIModel
                val newSelected = !item.isSelected
                fragment.viewModel.selectMBTI.invoke(item.mbti, newSelected)
            }
        }
    }
}
