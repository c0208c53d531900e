/*
 * Shows a bottom-sheet pager of ranking pages for the weekly, accumulated and last-week intervals,
 * with labelled tabs and swiping turned off. onCreateView inflates the binding and calls
 * bindPager. bindPager fills the adapter, links the tabs, expands the parent PopsFragment's sheet
 * when a tab is picked, and returns to the weekly page when a child reports dismissal with the
 * flag set.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentPopsRankingBinding
import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.ui.pops.bottomsheet.RankingInterval

/**
 * Key read from the child dismissal result. Only a true value moves the pager to the weekly tab.
 */
const val KEY_TO_WEEKLY_LEADERBOARD = "toWeeklyLeaderboard"

class PopsRankingFragment : Fragment() {
    private val viewModel: PopsRankingViewModel by viewModels {
        PopsRankingViewModelFactory(this)()
    }

    private fun FragmentPopsRankingBinding.bindPager() {
        val adapter = PopsRankingPageCollectionAdapter(childFragmentManager, lifecycle)
        // This list's order fixes the tab and page positions. The dismissal handler assumes WEEKLY
        // sits at index 0.
        val pages = listOf(
            RankingInterval.WEEKLY,
            RankingInterval.ACCUMULATED,
            RankingInterval.LAST_WEEK,
        )
        adapter.updatePages(pages)

        viewPager.adapter = adapter
        // Swiping is disabled, so the page changes only through tab taps or setCurrentItem.
        viewPager.isUserInputEnabled = false
        // attach() throws if the pager has no adapter yet, so it must follow the assignment above.
        TabLayoutMediator(tabLayout, viewPager) { tab, i ->
            when (pages[i]) {
                RankingInterval.WEEKLY -> {
                    tab.text = getString(R.string.pops_ranking_weekly)
                }

                RankingInterval.ACCUMULATED -> {
                    tab.text = getString(R.string.pops_ranking_accumulated)
                }

                RankingInterval.LAST_WEEK -> {
                    tab.text = getString(R.string.pops_ranking_last_week)
                }

                else -> {}
            }
        }.attach()

        // disable nested scrolling on the pager's inner RecyclerView
        (viewPager.getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false

        // Reselecting the current tab also expands the sheet.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                expandParentBottomSheet()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                expandParentBottomSheet()
            }
        })

        // Bound to the view lifecycle, so results for this key arrive only while the view exists.
        // A missing key or a false value leaves the page as it is.
        childFragmentManager.setFragmentResultListener(
            "childBottomSheetDismiss", viewLifecycleOwner
        ) { _, result ->
            if (result.containsKey(KEY_TO_WEEKLY_LEADERBOARD) &&
                result.getBoolean(KEY_TO_WEEKLY_LEADERBOARD)
            ) {
                viewPager.setCurrentItem(0, true)
            }
        }
    }

    /**
     * requireParentFragment throws when there is no parent fragment. A parent of any other type
     * makes this a no-op.
     */
    private fun expandParentBottomSheet() {
        // parent is a fragment, not an activity
        val parent = requireParentFragment() as? PopsFragment ?: return

        parent.expandBottomSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentPopsRankingBinding.inflate(inflater, container, false).apply {
        // Runs on every view creation and builds a new adapter and new listeners for that binding.
        bindPager()
    }.root
}
