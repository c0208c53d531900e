/*
 * Waits 200 ms, then fires the tutorial's expanded callback, if any.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import kotlinx.coroutines.delay

suspend fun FamilyPlanBottomSheet.expandBottomSheet() {
    delay(200)
    tutorial?.onBottomSheetExpanded?.invoke()
}
