/*
 * Applies one lock state to the filter screen. A true value shows lockLayout and dims
 * filtersLayout to 0.3 alpha, and a false value hides the overlay and restores 1.0.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentCrystalBallFilterBinding

class LockStateUpdater(
    private val binding: FragmentCrystalBallFilterBinding
): suspend (Boolean) -> Unit {
    override suspend fun invoke(isLocked: Boolean) {
        binding.lockLayout.isVisible = isLocked
        binding.filtersLayout.alpha = if (isLocked) 0.3f else 1.0f
    }
}
