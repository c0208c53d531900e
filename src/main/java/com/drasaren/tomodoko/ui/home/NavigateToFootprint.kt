/*
 * Navigates from the home fragment to the footprint screen in its YOUR_WORLD view.
 */
package com.drasaren.tomodoko.ui.home

import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.MainGraphDirections
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum

class NavigateToFootprint(private val homeFragment: HomeFragment) {
    suspend operator fun invoke() {
        // The view type is sent as its ordinal, so reordering ViewTypeEnum changes the value
        // received.
        val action = MainGraphDirections.actionGlobalToFootprintFragment(
            ViewTypeEnum.YOUR_WORLD.ordinal,
            null
        )
        homeFragment.findNavController().navigate(action)
    }
}
