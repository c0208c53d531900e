/*
 * Sets the visibility of three home-screen controls from the agent currently shown. The add-place
 * and timeline buttons hide when there is no agent, when it is the user's own agent, or when a
 * landmark is focused.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.utility.SharedPrefUtils

class AgentButtonVisibilityUpdater(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment
) {
    fun update(agent: Agent?) {
        // Custom places are those that are neither home nor night places. With a limit of 5, the
        // add button hides once 4 exist. A null list never hides it.
        binding.btnAddSpecialPlace.visibility =
            if (agent == null || agent.uid == SharedPrefUtils.UID || fragment.focusLandmark !== null || (fragment.viewModel.specialLandmarkList.value?.filter { !(it.isHomePlace || it.isNightPlace) }
                    ?.isNotEmpty() == true && fragment.viewModel.specialLandmarkList.value?.filter { !(it.isHomePlace || it.isNightPlace) }?.size ?: 0 >= ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT - 1)
            ) {
                View.GONE
            } else View.VISIBLE
        binding.btnCheckTimeline.visibility =
            if (agent == null || agent.uid == SharedPrefUtils.UID || fragment.focusLandmark !== null) View.GONE else View.VISIBLE
        // Options stay visible unless another user's agent is shown
        binding.optionsLayout.visibility =
            if (agent != null && agent.uid != SharedPrefUtils.UID) View.GONE else View.VISIBLE
    }
}
