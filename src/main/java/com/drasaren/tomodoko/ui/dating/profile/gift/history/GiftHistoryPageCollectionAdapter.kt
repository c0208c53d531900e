/*
 * Maps each pager position to a page fragment for the gift history sheet. createFragment looks up
 * the type at that position: RECEIVED gets the received page, and every other type gets the sent
 * page. The page count is the list's size.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.drasaren.tomodoko.ui.BasePageFragment

class GiftHistoryPageCollectionAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val pages: List<GiftHistoryType>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        val fragment: BasePageFragment = when (pages[position]) {
            GiftHistoryType.RECEIVED -> ReceiveGiftHistoryBottomSheet()
            else -> SendGiftHistoryBottomSheet()
        }
        return fragment
    }

    override fun getItemCount(): Int {
        return pages.size
    }
}
