/*
 * Focuses the map on a chosen agent, then hides the cluster sheet.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent

class FocusAgentAndHideCluster(
    private val fragment: HomeFragment,
    private val binding: FragmentHomeBinding
) : (Agent) -> Unit {
    override fun invoke(it: Agent) {
        // Qualified this picks the constructor binding, not the fragment's, inside with.
        with(fragment) { this@FocusAgentAndHideCluster.binding.focusOnAgent(it) }
        binding.bottomSheetCluster.hide()
    }
}
