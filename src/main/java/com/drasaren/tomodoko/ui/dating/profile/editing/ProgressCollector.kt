/*
 * Mirrors the view model's progress value onto the progress bar's horizontal scale.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import com.drasaren.tomodoko.databinding.FragmentDatingProfileEditingBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun progressCollector(
    fragment: DatingProfileEditingFragment,
    binding: FragmentDatingProfileEditingBinding,
) {
    fragment.viewModel.progress.collectLatest { progress ->
        binding.progressValue.scaleX = progress
    }
}
