package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import kotlinx.coroutines.delay

/**
 * Waits 400 ms, then makes the sheet no longer hideable.
 */
internal suspend fun unlockSheet(sheet: SocialFeedBottomSheet) {
    delay(400L)
    // Skipped if the coroutine is cancelled during the delay.
    sheet.getBehavior().isHideable = false
}
