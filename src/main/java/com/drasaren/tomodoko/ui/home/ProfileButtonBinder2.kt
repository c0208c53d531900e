/*
 * Rebinds the self-profile button's click handler to the latest pair of profile and dating map
 * flag.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ProfileButtonBinder2(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment
) {
    fun bind(latestState: Pair<AgentProfile, Boolean>) {
        val (profile, isDatingMap) = latestState
        val btnSelfProfile = binding.btnSelfProfile
        // Replaces any earlier listener, so each new state must be bound again; until then, clicks
        // use this profile and flag.
        btnSelfProfile.setOnSingleClickListener(ProfileClickAction(fragment, profile, isDatingMap, 1))
    }
}
