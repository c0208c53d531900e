/*
 * Shows or hides the lock overlay from the view model's isLocked flow. While locked, it dims the
 * filter controls to 30% opacity instead of hiding them.
 */
package com.drasaren.tomodoko.ui.dating.booster.radar

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentRadarFilterBinding
import kotlinx.coroutines.flow.collectLatest

class LockStateCollector(
    private val fragment: BoosterRadarFilterFragment,
    private val binding: FragmentRadarFilterBinding
) {

    suspend fun collect() {
        fragment.viewModel.isLocked.collectLatest { locked ->
            binding.lockLayout.visibility = if (locked) View.VISIBLE else View.GONE
            binding.filtersLayout.alpha = if (locked) 0.3f else 1.0f
        }
    }
}
