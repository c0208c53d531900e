/*
 * Calls setGradientBackground(false) on the profile button for the tutorial phase with ordinal 3,
 * and on the settings button for ordinal 4.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial

class TutorialHighlightLambda(val binding: FragmentHomeBinding) : (DatingMapTutorial.MapTutorialPhase) -> Unit {
    override fun invoke(type: DatingMapTutorial.MapTutorialPhase) {
        // Matching on ordinal ties this to the declaration order of MapTutorialPhase; reordering
        // that enum changes which button is affected.
        when (type.ordinal) {
            3 -> binding.btnProfile.setGradientBackground(false)
            4 -> binding.btnSetting.setGradientBackground(false)
            else -> Unit
        }
    }
}
