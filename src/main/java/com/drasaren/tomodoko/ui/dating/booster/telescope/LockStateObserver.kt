/*
 * Mirrors the view model's isLocked flow onto the filter screen by handing each value to a
 * LockStateUpdater bound to the binding.
 */
package com.drasaren.tomodoko.ui.dating.booster.telescope

import com.drasaren.tomodoko.databinding.FragmentTelescopeFilterBinding
import kotlinx.coroutines.flow.collectLatest

// 鎖定狀態監聽
internal class LockStateObserver(
    private val fragment: BoosterTelescopeFilterFragment,
    private val binding: FragmentTelescopeFilterBinding,
) {
    suspend fun observe() {
        // Suspends while the flow keeps emitting; collectLatest cancels an unfinished update when
        // a newer lock value arrives.
        fragment.viewModel.isLocked.collectLatest(LockStateUpdater(binding))
    }
}
