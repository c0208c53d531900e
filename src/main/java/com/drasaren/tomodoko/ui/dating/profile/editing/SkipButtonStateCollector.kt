/*
 * Keeps the skip button's visibility tied to the view model's skip flag.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentDatingProfileEditingBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun skipButtonStateCollector(
    fragment: DatingProfileEditingFragment,
    binding: FragmentDatingProfileEditingBinding,
) {
    fragment.viewModel.shouldShowSkipButton.collectLatest { shouldShowSkipButton ->
        binding.btnSkip.isVisible = shouldShowSkipButton && fragment.isOptInEditing
    }
}
