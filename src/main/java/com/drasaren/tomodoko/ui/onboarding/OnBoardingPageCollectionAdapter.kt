/*
 * Feeds the onboarding ViewPager2 one fragment per entry in the given page list, in list order.
 * Each page kind maps to a fixed id. getItemId and containsItem must agree on that mapping so
 * FragmentStateAdapter can match saved fragments to pages and drop those whose page is gone.
 */
package com.drasaren.tomodoko.ui.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendInstructionFragment
import com.drasaren.tomodoko.ui.onboarding.addplace.AddFirstPlaceInstructionFragment
import com.drasaren.tomodoko.ui.onboarding.complete.CompleteOnBoardingFragment
import com.drasaren.tomodoko.ui.onboarding.name.UserNameFragment
import com.drasaren.tomodoko.ui.permissions.CollectionPermissionsFragment
import com.drasaren.tomodoko.ui.permissions.LocationPermissionFragment

class OnBoardingPageCollectionAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val pages: List<OnBoardingPage>
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Reverse of getItemId: an id counts as present only if its page kind is in the list. Ids
     * outside 0..5 are never present.
     */
    override fun containsItem(itemId: Long): Boolean {
        return when (itemId) {
            0L -> pages.contains(OnBoardingPage.EditName)
            1L -> pages.contains(OnBoardingPage.AddFirstFriendInstruction)
            2L -> pages.contains(OnBoardingPage.AddFirstPlaceInstruction)
            3L -> pages.contains(OnBoardingPage.Complete)
            4L -> pages.contains(OnBoardingPage.LocationPermission)
            5L -> pages.contains(OnBoardingPage.CollectionPermissions)
            else -> false
        }
    }

    override fun createFragment(position: Int): Fragment {
        // The position must be below getItemCount, or the list lookup throws.
        val page: OnBoardingPage = pages[position]
        return when (page) {
            OnBoardingPage.EditName -> UserNameFragment()
            OnBoardingPage.LocationPermission -> LocationPermissionFragment()
            OnBoardingPage.CollectionPermissions -> CollectionPermissionsFragment()
            OnBoardingPage.AddFirstFriendInstruction -> AddFirstFriendInstructionFragment()
            OnBoardingPage.AddFirstPlaceInstruction -> AddFirstPlaceInstructionFragment()
            OnBoardingPage.Complete -> CompleteOnBoardingFragment()
        }
    }

    override fun getItemCount(): Int = pages.size

    /**
     * Ids come from the page kind, not the position, so a page keeps its id when others are added
     * or removed. For example, Complete is 3 whether it sits at index 1 or index 4.
     */
    override fun getItemId(position: Int): Long {
        val page = pages[position]
        return when (page) {
            OnBoardingPage.EditName -> 0
            OnBoardingPage.AddFirstFriendInstruction -> 1
            OnBoardingPage.AddFirstPlaceInstruction -> 2
            OnBoardingPage.Complete -> 3
            OnBoardingPage.LocationPermission -> 4
            OnBoardingPage.CollectionPermissions -> 5
        }
    }
}
