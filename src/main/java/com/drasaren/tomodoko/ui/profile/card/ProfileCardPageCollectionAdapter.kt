/*
 * Serves one ProfileCardFragment per style string to a ViewPager2. Each page's style and position
 * are passed through the fragment arguments. updatePages swaps in a new list.
 */
package com.drasaren.tomodoko.ui.profile.card

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.drasaren.tomodoko.utility.ProfileCardUtils

class ProfileCardPageCollectionAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private var pages: List<String> = emptyList()

    override fun getItemCount(): Int = pages.size

    @SuppressLint("NotifyDataSetChanged")
    fun updatePages(pages: List<String>) {
        this.pages = pages
        // There is no item diffing, so every page is rebound on each update.
        notifyDataSetChanged()
    }

    /**
     * position must be within the current pages list, or the lookup throws
     * IndexOutOfBoundsException.
     */
    fun getBackgroundImageResource(position: Int): Int = ProfileCardUtils.getBackgroundResId(pages[position])

    override fun createFragment(position: Int): Fragment {
        return ProfileCardFragment().apply {
            // The fragment reads KEY_CARD_STYLE back in getCardStyle to pick its look.
            arguments = bundleOf(KEY_CARD_STYLE to pages[position], KEY_CARD_INDEX to position)
        }
    }
}
