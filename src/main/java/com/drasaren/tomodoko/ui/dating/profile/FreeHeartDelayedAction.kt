/*
 * Waits 500 ms, then sends a free heart through the sheet's view model.
 */
package com.drasaren.tomodoko.ui.dating.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class FreeHeartDelayedAction(private val sheet: DatingProfileBottomSheet) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(500)
        // Send the free heart
        sheet.viewModel.sendFreeHeart()
        // Cancels the whole passed-in scope, which stops any other work running in it too.
        scope.cancel()
    }
}
