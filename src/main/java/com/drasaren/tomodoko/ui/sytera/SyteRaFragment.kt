/*
 * Hosts a three-page onboarding pager. Its Next button moves through the pages and, past the last
 * one, shows a loading panel and launches the paywall coroutine. onCreateView sets up the pager
 * before storing the binding in mbinding, so the binding getter works only after view creation.
 */
package com.drasaren.tomodoko.ui.sytera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import com.drasaren.tomodoko.databinding.FragmentSyteRaBinding
import com.drasaren.tomodoko.ui.BaseFragment
import app.sytera.SyteRaNavigationCoroutine
import app.sytera.SyteRaPaywallCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SyteRaFragment : BaseFragment() {
    /**
     * This works only after onCreateView has assigned mbinding, since the cast needs a
     * FragmentSyteRaBinding.
     */
    private val binding
        get() = mbinding as FragmentSyteRaBinding

    /**
     * Takes the binding as a parameter because it runs from onCreateView before mbinding is set.
     */
    private fun bindPager(binding: FragmentSyteRaBinding) {
        val pages =
            listOf(
                SyteRaPage.FEATURE_1,
                SyteRaPage.FEATURE_2,
                SyteRaPage.FEATURE_3,
            )
        val syteRaPageCollectionAdapter =
            SyteRaPageCollectionAdapter(
                childFragmentManager,
                lifecycle,
                pages,
            )

        binding.viewPager.adapter = syteRaPageCollectionAdapter
        // The empty lambda gives tabs no title or icon, so the mediator only keeps the selected
        // tab and pager position in sync.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->
        }.attach()

        // Advance to the next page, or show the paywall after the last one
        binding.btnNext.setOnClickListener { _ ->
            val next = binding.viewPager.currentItem + 1
            // With three pages, pressing Next on index 2 gives next == 3, so the paywall opens
            // instead of paging.
            if (next == pages.size) {
                showPaywall(binding)
            } else {
                binding.viewPager.setCurrentItem(next)
            }
        }
    }

    private fun showPaywall(binding: FragmentSyteRaBinding) {
        binding.localLoadingPanel.visibility = View.VISIBLE
        // The panel is shown on the main thread first, and the paywall coroutine then runs on the
        // IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) { SyteRaPaywallCoroutine(this@SyteRaFragment).execute() }
    }

    fun toStartUsingFragment() {
        // Suspends until the fragment is at least resumed, so a call made while paused waits
        // rather than navigating at once.
        lifecycleScope.launchWhenResumed { SyteRaNavigationCoroutine(this@SyteRaFragment).execute() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSyteRaBinding.inflate(inflater, container, false)
        setTopPadding(binding.viewPager)
        binding.localLoadingPanel.visibility = View.GONE
        bindPager(binding)
        mbinding = binding
        return binding.root
    }

    companion object {
        private const val TAG = "SyteRaFragment"
    }
}
