/*
 * Advances the onboarding pager one page per call. On the last page it leaves onboarding instead:
 * it goes to the map destination when the fragment's arguments flag a missing permission, and
 * otherwise calls presentPaywall.
 */
package com.drasaren.tomodoko.ui.onboarding

import androidx.navigation.fragment.findNavController

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentOnBoardingBinding
import com.drasaren.tomodoko.utility.presentPaywall

internal class NextPageClickHandler(
    private val binding: FragmentOnBoardingBinding,
    private val fragment: OnBoardingFragment
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val currentItem = binding.onBoardingViewPager.currentItem
        // The last index is itemCount - 1, so with 4 pages index 3 ends onboarding. With no
        // adapter the count falls back to 0, and the last index becomes -1.
        if (currentItem == (binding.onBoardingViewPager.adapter?.itemCount ?: 0) - 1) {
            if (fragment.args.isTriggeredByMissingPermission) {
                fragment.findNavController().apply {
                    // Navigating only from this destination keeps a repeated tap, after navigation
                    // has already happened, from firing the action again.
                    if (currentDestination?.id == R.id.onBoardingFragment) {
                        navigate(R.id.action_onBoardingFragment_to_mapFragment)
                    }
                }
            } else {
                fragment.presentPaywall("bff_onboarding_completed")
            }
        } else {
            binding.onBoardingViewPager.setCurrentItem(currentItem + 1, true)
        }
    }
}
