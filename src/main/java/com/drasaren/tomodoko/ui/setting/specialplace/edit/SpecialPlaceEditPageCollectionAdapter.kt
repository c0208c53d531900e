/*
 * Supplies ViewPager2 with the special-place edit pages, held as a list of page types that
 * updatePages replaces as a whole. Each type maps to a fixed item id (EDIT 0, DETAIL 1, RESULT 2),
 * so a page keeps its fragment across updates while its type stays listed.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class SpecialPlaceEditPageCollectionAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    private var pages: List<SpacialPlaceEditPage> = listOf()

    /**
     * After updatePages(listOf(EDIT, DETAIL)), id 2 gives false, so any RESULT fragment is
     * removed.
     */
    override fun containsItem(itemId: Long) = when (itemId) {
        0L -> pages.any { it == SpacialPlaceEditPage.EDIT }
        1L -> pages.any { it == SpacialPlaceEditPage.DETAIL }
        2L -> pages.any { it == SpacialPlaceEditPage.RESULT }
        else -> false
    }

    override fun createFragment(position: Int) = when (pages[position]) {
        SpacialPlaceEditPage.EDIT -> SetSpecialPlaceFragment()
        SpacialPlaceEditPage.DETAIL -> SpecialPlaceEditDetailFragment()
        SpacialPlaceEditPage.RESULT -> SpecialPlaceResultFragment()
    }

    override fun getItemCount() = pages.size

    override fun getItemId(position: Int) = when (pages[position]) {
        SpacialPlaceEditPage.EDIT -> 0L
        SpacialPlaceEditPage.DETAIL -> 1L
        SpacialPlaceEditPage.RESULT -> 2L
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updatePages(pages: List<SpacialPlaceEditPage>) {
        this.pages = pages
        notifyDataSetChanged()
    }
}
