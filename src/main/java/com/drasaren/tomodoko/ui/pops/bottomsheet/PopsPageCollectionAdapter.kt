/*
 * Supplies the pages of the pops bottom sheet's ViewPager2 and builds a new fragment for each
 * position: ranking at 0, score at 1 and get-more at 2. Any other position also falls through to
 * the get-more page.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.drasaren.tomodoko.ui.pops.bottomsheet.getmore.GetMorePopsPageFragment
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingFragment
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.PopsScoreFragment

class PopsPageCollectionAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * The count must stay in step with the three tab titles set by the mediator in
     * PopsPagerBottomSheet.
     */
    override fun getItemCount(): Int = 3
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> PopsRankingFragment()
            1 -> PopsScoreFragment()
            else -> GetMorePopsPageFragment()
        }
    }
}
