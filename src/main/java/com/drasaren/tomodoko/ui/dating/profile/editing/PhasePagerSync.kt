/*
 * Scrolls the pager, with animation, to the given phase's index in phases.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import com.drasaren.tomodoko.databinding.FragmentDatingProfileEditingBinding

class PhasePagerSync(
    private val phases: List<DatingProfileEditingPhase>,
    private val binding: FragmentDatingProfileEditingBinding
) : (DatingProfileEditingPhase) -> Unit {
    override fun invoke(phase: DatingProfileEditingPhase) {
        val position = phases.indexOf(phase)
        // A phase missing from phases gives indexOf -1, so the pager stays where it is.
        if (position >= 0) {
            binding.viewPager.setCurrentItem(position, true)
        }
    }
}
