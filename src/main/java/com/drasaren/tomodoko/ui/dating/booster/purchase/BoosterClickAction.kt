/*
 * Click handler for the sheet's purchase button: code 0 buys a telescope if the sheet shows one,
 * and any other code dismisses the sheet.
 */
package com.drasaren.tomodoko.ui.dating.booster.purchase

import com.drasaren.tomodoko.ui.dating.booster.BoosterType

class BoosterClickAction(
    private val sheet: BoosterPurchaseBottomSheet,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> when (sheet.boosterType) {
                BoosterType.TELESCOPE -> sheet.viewModel.purchaseTelescope()
                else -> {}
            }

            else -> sheet.dismiss()
        }
    }
}
