/*
 * Feeds a ViewPager2 from a list of BaseFragment instances. setAdapter diffs the old list against
 * the new one with PageDiffUtil, replaces the list, rebuilds the ids and then dispatches the
 * updates. Each item id is the fragment's hash code widened to Long, and containsItem checks those
 * ids so FragmentStateAdapter can tell which pages still exist.
 */
package com.drasaren.tomodoko.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.drasaren.tomodoko.ui.onboarding.PageDiffUtil

class BaseViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragmentHashCodes: ArrayList<Long> = arrayListOf()
    private var fragmentList: ArrayList<BaseFragment> = arrayListOf()

    private fun resetFragmentHashCodes() {
        fragmentHashCodes.clear()
        fragmentList.forEach {
            fragmentHashCodes.add(it.hashCode().toLong())
        }
    }

    fun setAdapter(newFragmentList: ArrayList<BaseFragment>) {
        val result = DiffUtil.calculateDiff(
            PageDiffUtil(fragmentList, newFragmentList)
        )
        fragmentList.clear()
        fragmentList.addAll(newFragmentList)
        // The ids are rebuilt before the dispatch because the adapter may call getItemId or
        // containsItem while it applies the updates.
        resetFragmentHashCodes()
        result.dispatchUpdatesTo(this)
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragmentHashCodes.contains(itemId)
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Hands back the stored instance itself, not a new fragment.
        return fragmentList[position]
    }

    override fun getItemId(position: Int): Long {
        return fragmentList[position].hashCode().toLong()
    }
}
