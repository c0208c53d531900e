/*
 * Supplies ViewPager2 with one fragment per entry of a page list, creating the editing fragment
 * for EDIT and the completion fragment for COMPLETE.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.drasaren.tomodoko.ui.BaseFragment

class ProfilePicturePageCollectionAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    var pages: List<ProfilePictureEditPage> = emptyList()
    override fun createFragment(position: Int): Fragment {
        val page = pages[position]
        val fragment: BaseFragment = when (page) {
            ProfilePictureEditPage.EDIT -> ProfilePictureEditFragment()
            ProfilePictureEditPage.COMPLETE -> ProfilePictureCompleteFragment()
        }
        return fragment
    }

    override fun getItemCount() = pages.size

    /**
     * Replaces the whole list and refreshes every item, since no per-item changes are computed;
     * createFragment indexes this list directly.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updatePages(pages: List<ProfilePictureEditPage>) {
        this.pages = pages
        notifyDataSetChanged()
    }
}
