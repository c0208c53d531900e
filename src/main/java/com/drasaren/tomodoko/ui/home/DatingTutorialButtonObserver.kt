/*
 * Keeps the dating tutorial button's visibility in step with the view model's flag, applying each
 * new value through a MapDetectCollector.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

class DatingTutorialButtonObserver(
    private val binding: FragmentHomeBinding,
    private val homeFragment: HomeFragment,
) {
    suspend operator fun invoke() {
        homeFragment.viewModel.shouldShowDatingTutorialButton
            .collectLatest { MapDetectCollector(binding).emit(it) }
    }
}
