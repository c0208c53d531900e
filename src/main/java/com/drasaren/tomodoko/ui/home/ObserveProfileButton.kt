/*
 * Collects the profile-button flag while the calling coroutine runs, showing btnProfile for true
 * and setting it GONE for false.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

class ObserveProfileButton(
    private val homeFragment: HomeFragment,
    private val binding: FragmentHomeBinding
) {
    suspend operator fun invoke() {
        homeFragment.viewModel.shouldShowProfileButton.collectLatest { visible ->
            UpdateProfileButtonVisibility(visible, binding).invoke()
        }
    }
}
