/*
 * Keeps the progress layout's visibility in step with the view model's progress-bar flag.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentDatingProfileEditingBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun progressBarStateCollector(
    fragment: DatingProfileEditingFragment,
    binding: FragmentDatingProfileEditingBinding,
) {
    fragment.viewModel.shouldShowProgressBar.collectLatest { shouldShowProgressBar ->
        binding.progressLayout.isVisible = shouldShowProgressBar && fragment.isOptInEditing
    }
}
