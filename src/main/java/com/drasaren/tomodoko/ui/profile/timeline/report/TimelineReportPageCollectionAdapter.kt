/*
 * Feeds the report page stack to a ViewPager2 and creates a new fragment for each page from its
 * type; every update replaces the whole list.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TimelineReportPageCollectionAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private var pages = listOf<TimelineReportPage>()

    @SuppressLint("NotifyDataSetChanged")
    fun updatePages(pages: List<TimelineReportPage>) {
        this.pages = pages
        // Refreshes everything because the whole list is swapped, and itemCount reflects the new
        // list as soon as this returns.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        return when (pages[position]) {
            TimelineReportPage.ROOT -> TimelineReportRootFragment()
            TimelineReportPage.CHECK -> TimelineReportCheckFragment()
            TimelineReportPage.COMPLETE -> TimelineReportCompleteFragment()
        }
    }
}
