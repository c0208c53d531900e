/*
 * Opens the booster purchase sheet over the gift sheet, in its child fragment manager.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import android.os.Bundle
import com.drasaren.tomodoko.ui.dating.booster.BoosterType
import com.drasaren.tomodoko.ui.dating.booster.purchase.BoosterPurchaseBottomSheet
import com.drasaren.tomodoko.utility.popup

class HeartBoosterPurchaseAction(private val sheet: SendGiftBottomSheet) : () -> Unit {
    override fun invoke() {
        val sheetFragment = BoosterPurchaseBottomSheet()
        val fm = sheet.childFragmentManager
        val bundle = Bundle()
        // The sheet is preset to the large heart extension booster, so the user never picks a
        // booster type here.
        bundle.putSerializable("boosterType", BoosterType.HEART_EXTENSION_LARGE)
        sheetFragment.popup(fm, bundle)
    }
}
