/*
 * Gives a ViewPager2 one PopsScorePageFragment for each ranking interval and passes the interval's
 * enum name in the fragment's arguments.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.drasaren.tomodoko.ui.pops.bottomsheet.RankingInterval

const val KEY_RANKING_INTERVAL = "rankingInterval"

class PopsScorePageCollectionAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val pages: List<RankingInterval>
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = pages.size

    /**
     * The interval is stored by its enum name, so renaming a constant changes the string the page
     * receives.
     */
    override fun createFragment(position: Int): Fragment = PopsScorePageFragment().apply {
        arguments = bundleOf(KEY_RANKING_INTERVAL to pages[position].name)
    }
}
