/*
 * Sets the home screen's profile and timeline buttons to click actions built from one profile,
 * using single-click listeners.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * The pair's first value is the profile, and its second value is the flag passed to
 * ProfileClickAction.
 */
fun bindProfileButtons(
    it: Pair<AgentProfile, Boolean>,
    binding: FragmentHomeBinding,
    fragment: HomeFragment
) {
    val profile = it.first
    val isShowChangeSelfStatus = it.second

    binding.btnProfile.setOnSingleClickListener(ProfileClickAction(fragment, profile, isShowChangeSelfStatus, 0))
    binding.btnCheckTimeline.setOnSingleClickListener(ProfileActionLambda(fragment, profile, 0))
}
