/*
 * Handles a fetched profile in one of two ways. With a free heart, it animates and sends the
 * heart; without one, it opens the refill sheet. In both cases it then cancels the supplied scope.
 */
package com.drasaren.tomodoko.ui.dating.profile

import android.graphics.Point
import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import com.drasaren.tomodoko.ui.dating.freeheart.FreeHeartRefillBottomSheet
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class FreeHeartSender(
    private val sheet: DatingProfileBottomSheet,
    private val hasFreeHeart: Boolean,
    private val binding: BottomSheetDatingProfileBinding,
    private val heartPoint: Point,
    private val scope: CoroutineScope
) {

    fun send(datingProfile: DatingProfile?) {
        // A null profile returns before anything else, so showLoading is not called and the scope
        // is not cancelled.
        if (datingProfile == null) return

        sheet.showLoading(false)
        if (hasFreeHeart) {
            sheet.sendHeartAnimate(binding, heartPoint)
            sheet.viewModel.sendFreeHeart()
        } else {
            FreeHeartRefillBottomSheet().popup(sheet.childFragmentManager)
        }
        scope.cancel()
    }
}
