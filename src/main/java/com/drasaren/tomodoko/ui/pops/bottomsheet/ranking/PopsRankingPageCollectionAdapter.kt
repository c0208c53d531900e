/*
 * Gives ViewPager2 one PopsRankingPageFragment per ranking interval and passes the interval's enum
 * name as the "rankingInterval" argument. The page list starts empty, so the pager shows nothing
 * until updatePages supplies pages.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.drasaren.tomodoko.ui.pops.bottomsheet.RankingInterval

class PopsRankingPageCollectionAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private var pages: List<RankingInterval> = listOf()

    override fun getItemCount() = pages.size

    override fun createFragment(position: Int): Fragment =
        PopsRankingPageFragment().apply {
            arguments = bundleOf("rankingInterval" to pages[position].name)
        }

    /**
     * Replaces the whole list and rebinds every item, because no per-item change is worked out.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updatePages(pages: List<RankingInterval>) {
        this.pages = pages
        notifyDataSetChanged()
    }
}
