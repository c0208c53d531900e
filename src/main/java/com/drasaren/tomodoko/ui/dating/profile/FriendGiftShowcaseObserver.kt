/*
 * Feeds the view model's friend gift showcase flow into the adapter, but skips any emission that
 * is empty or whose first item has no gifts, so the adapter keeps its previous list.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.ui.dating.profile.gift.FriendGiftShowcaseAdapter
import kotlinx.coroutines.flow.collectLatest

class FriendGiftShowcaseObserver(
    private val sheet: DatingProfileBottomSheet,
    private val adapter: FriendGiftShowcaseAdapter,
) {
    suspend fun observe() {
        sheet.viewModel.friendGiftShowcase.collectLatest { items ->
            if (items.isEmpty()) {
                return@collectLatest
            }
            // Only the first item's giftList is checked; later items may still have empty gift
            // lists.
            if (items.first().giftList.isNullOrEmpty()) {
                return@collectLatest
            }
            adapter.submitList(items)
        }
    }
}
