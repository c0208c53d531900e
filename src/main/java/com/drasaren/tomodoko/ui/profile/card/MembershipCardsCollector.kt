/*
 * Collects the membership card page list and hands each emitted list to a fresh page-update
 * collector; a newer list cancels unfinished work for the previous one.
 */
package com.drasaren.tomodoko.ui.profile.card

import kotlinx.coroutines.flow.collectLatest

class MembershipCardsCollector(
    private val fragment: ProfileCardPagerFragmentV2,
    private val adapter: ProfileCardPageCollectionAdapter
) {
    suspend operator fun invoke() {
        fragment.viewModel.membershipProfileCards.collectLatest { pages ->
            PageCardsUpdateCollector(adapter)(pages)
        }
    }
}
