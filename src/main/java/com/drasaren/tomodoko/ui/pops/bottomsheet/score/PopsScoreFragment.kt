/*
 * Builds the score screen of the pops bottom sheet from two buttons and a pager, tied to tabs,
 * that holds a weekly and an accumulated ranking page. onCreateView first gets the activity-scoped
 * AdViewModel and then inflates the binding and wires the buttons and the pager.
 * PopsRewardVisibilityCollector runs in a coroutine in the view's lifecycle scope. Selecting or
 * reselecting a tab asks the parent fragment to expand its bottom sheet when that parent is a
 * PopsFragment.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.databinding.FragmentPopsScoreBinding
import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.ui.pops.bottomsheet.RankingInterval
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class PopsScoreFragment : Fragment() {

    /**
     * Assigned in onCreateView before the bindings run, so reading it earlier throws.
     */
    lateinit var adViewModel: AdViewModel

    companion object {
        const val TAG = "PopsScoreFragment"
    }

    private fun FragmentPopsScoreBinding.bindButtons() {
        // The two buttons differ only in the index they pass: 0 for info and 1 for reward.
        btnInfo.setOnSingleClickListener(PopsSheetLauncher(this@PopsScoreFragment, 0))
        btnPopsReward.setOnSingleClickListener(PopsSheetLauncher(this@PopsScoreFragment, 1))
        // The collector is tied to the view's lifecycleScope and is cancelled when the fragment's
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = PopsRewardVisibilityCollector(this@PopsScoreFragment, this@bindButtons))
    }

    private fun FragmentPopsScoreBinding.bindPager() {
        // This list sets both the page order and the tab titles. Any interval other than these two
        // would make the tab callback throw.
        val pages = listOf(RankingInterval.WEEKLY, RankingInterval.ACCUMULATED)
        val adapter = PopsScorePageCollectionAdapter(childFragmentManager, lifecycle, pages)

        viewPager.adapter = adapter
        // Swiping is turned off, so the page changes only when a tab is tapped.
        viewPager.isUserInputEnabled = false
        TabLayoutMediator(tabLayout, viewPager) { tab, i ->
            when (pages[i]) {
                RankingInterval.WEEKLY -> {
                    tab.text = getString(R.string.tab_weekly)
                }

                RankingInterval.ACCUMULATED -> {
                    tab.text = getString(R.string.tab_accumulated)
                }

                else -> throw UnsupportedOperationException("UNEXPECTED_RANKING_INTERVAL")
            }
        }.attach()
        (viewPager.getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                expandParentBottomSheet()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {
                expandParentBottomSheet()
            }

        })
    }

    /**
     * The safe cast ignores a parent of any other type, but requireParentFragment throws if there
     * is no parent fragment.
     */
    private fun expandParentBottomSheet() {
        (requireParentFragment() as? PopsFragment)?.expandBottomSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity = requireActivity()
        adViewModel = ViewModelProvider(activity)[AdViewModel::class.java]

        val binding = FragmentPopsScoreBinding.inflate(inflater, container, false)
        binding.bindButtons()
        binding.bindPager()
        return binding.root
    }
}
