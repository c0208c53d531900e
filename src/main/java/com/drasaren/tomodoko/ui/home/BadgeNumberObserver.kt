/*
 * Collects the view model's options badge total and sets each latest value as the badge on the
 * collapse-options button.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun BadgeNumberObserver(fragment: HomeFragment, binding: FragmentHomeBinding) {
    fragment.viewModel.optionsTotalBadgeNumber.collectLatest { badgeNumber->
        binding.btnCollapseOptions.setBadgeNumber(badgeNumber)
    }
}
