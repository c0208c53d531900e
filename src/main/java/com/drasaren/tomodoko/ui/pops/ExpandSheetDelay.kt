/*
 * Waits 100 milliseconds in a coroutine, then expands the given pops pager bottom sheet.
 */
package com.drasaren.tomodoko.ui.pops

import com.drasaren.tomodoko.ui.pops.bottomsheet.PopsPagerBottomSheet
import kotlinx.coroutines.delay

class ExpandSheetDelay(
    private val sheet: PopsPagerBottomSheet,
) {
    suspend fun run() {
        delay(100L)
        sheet.expand()
    }
}
