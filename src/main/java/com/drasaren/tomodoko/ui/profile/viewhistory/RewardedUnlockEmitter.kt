/*
 * Suspends while emitting true to the view model's flag, and it never emits false.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

/**
 * 標記檢視歷史已透過獎勵影片解鎖。
 */
internal suspend fun emitRewardedUnlock(viewModel: ViewHistoryViewModel) {
    viewModel._isUnlockedWithRewardedVideo.emit(true)
}
