/*
 * Waits for the first non-null page list and installs a new pager adapter for it, with swiping
 * turned off. It then records the list on the fragment and cancels the calling scope, so later
 * list changes never rebuild the pager.
 */
package com.drasaren.tomodoko.ui.onboarding

import com.drasaren.tomodoko.databinding.FragmentOnBoardingBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CoroutineScope.startPageCollection(
    fragment: OnBoardingFragment,
    binding: FragmentOnBoardingBinding
) {
    fragment.viewModel.onBoardingPages.collectLatest { pages ->
        if (pages != null) {
            binding.onBoardingViewPager.apply {
                isUserInputEnabled = false
                adapter = OnBoardingPageCollectionAdapter(
                    fragment.childFragmentManager,
                    fragment.lifecycle,
                    pages
                )
            }
            fragment.savedPages = pages

            cancel()
        }
    }
}
