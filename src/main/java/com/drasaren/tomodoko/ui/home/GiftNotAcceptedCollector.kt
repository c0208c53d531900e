/*
 * Updates the gift badge with each not-accepted gift count.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun GiftNotAcceptedCollector(
    binding: FragmentHomeBinding,
    fragment: HomeFragment,
) {
    // collectLatest cancels a pending update when a newer count arrives.
    fragment.viewModel.giftNotAcceptedCount.collectLatest { count ->
        GiftBadgeUpdater(binding).update(count)
    }
}
