package com.drasaren.tomodoko.ui.adblocker

import com.drasaren.tomodoko.utility.sharedprefs.CachedData

class RewardGrantCoroutine(
    private val viewModel: AdBlockerViewModel,
    private val duration: Long,
) {
    // Extends the ad blocker period, then signals that the reward was collected.
    suspend fun run() {
        CachedData.extendInterstitialBlockerDuration(viewModel.appContext, duration)
        // Emitted only after the extension completes, so anything reacting to collection sees the
        // longer blocker period.
        viewModel._isRewardCollected.emit(true)
    }
}
