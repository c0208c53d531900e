/*
 * Routes every value from the view model's isLocked flow into one LockStateUpdater built for the
 * binding. invoke must run in a coroutine and returns only when collection ends or is cancelled.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

import com.drasaren.tomodoko.databinding.FragmentCrystalBallFilterBinding
import kotlinx.coroutines.flow.collectLatest

class LockStateCollector(
    private val fragment: BoosterCrystalBallFilterFragment,
    private val binding: FragmentCrystalBallFilterBinding
) {
    suspend operator fun invoke() {
        fragment.viewModel.isLocked.collectLatest(LockStateUpdater(binding))
    }
}
