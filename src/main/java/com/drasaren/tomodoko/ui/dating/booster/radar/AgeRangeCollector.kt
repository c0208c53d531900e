/*
 * Mirrors the view model's age range into the filter screen, rewriting the summary label and
 * moving the range bar's thumbs on each emission; collect() suspends while the flow runs.
 */
package com.drasaren.tomodoko.ui.dating.booster.radar

import com.drasaren.tomodoko.databinding.FragmentRadarFilterBinding
import kotlinx.coroutines.flow.collectLatest

class AgeRangeCollector(
    private val fragment: BoosterRadarFilterFragment,
    private val binding: FragmentRadarFilterBinding
) {

    suspend fun collect() {
        fragment.viewModel.ageRange.collectLatest { ageRange ->
            val minText = ageRange.min.toString()
            // A max of 100 shows as "99+", so a range of 18 to 100 reads "18 ~ 99+".
            val maxText = if (ageRange.max > 99) "99+" else ageRange.max.toString()
            binding.currentAgeRangeTextView.text = "$minText ~ $maxText"

            if (binding.ageRangeBar.currentMaxValue != ageRange.max) {
                binding.ageRangeBar.setCurrentMaxValue(ageRange.max)
            }
            if (binding.ageRangeBar.currentMinValue != ageRange.min) {
                binding.ageRangeBar.setCurrentMinValue(ageRange.min)
            }
        }
    }
}
