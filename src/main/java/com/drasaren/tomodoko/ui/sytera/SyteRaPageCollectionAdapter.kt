/*
 * Supplies the pager with one SyteRaPageFragment per list entry. Each page travels in that
 * fragment's arguments bundle, so the fragment manager can restore it when it recreates the
 * fragment.
 */
package com.drasaren.tomodoko.ui.sytera

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Shared with SyteRaPageFragment. If the keys differ, every page falls back to FEATURE_1.
 */
const val KEY_SALES_PITCH_PAGE = "syteRaPage"

class SyteRaPageCollectionAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle, private val pages: List<SyteRaPage>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = pages.size

    /**
     * Builds a fresh fragment on each call, and position stays below getItemCount, which is
     * pages.size.
     */
    override fun createFragment(position: Int): Fragment {
        return SyteRaPageFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_SALES_PITCH_PAGE, pages[position]) }
        }
    }
}
