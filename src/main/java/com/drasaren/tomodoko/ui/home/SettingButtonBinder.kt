/*
 * Sets the settings button's single-click action from the location-sharing state: menu action 3
 * while sharing, and action 4 otherwise.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

internal class SettingButtonBinder(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment
) {
    suspend operator fun invoke(isLocationSharing: Boolean) {

        // Calling this again with a new state sets the listener anew.
        if (isLocationSharing) {
            binding.btnSetting.setOnSingleClickListener(HomeMenuActionLambda(fragment, 3))
        } else {
            binding.btnSetting.setOnSingleClickListener(HomeMenuActionLambda(fragment, 4))
        }
    }
}
