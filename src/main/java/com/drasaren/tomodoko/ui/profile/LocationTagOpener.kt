/*
 * Callback handed to the timeline tutorial that moves the sheet to the location tag page, passing
 * along the tutorial's timeline edit data.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding
import com.drasaren.tomodoko.ui.profile.turtorial.TimelineTutorial

/** Tutorial callback that opens the location tag page. */
internal class LocationTagOpener(
    private val sheet: ProfileBottomSheet,
    private val binding: BottomSheetProfileBinding,
    private val tutorialData: TimelineTutorial.TimelineTutorialDisplayData,
) : () -> Unit {
    override fun invoke() {
        // Removes the NoOpKeyListener that TimelineTutorialShower installed when the tutorial was
        // shown.
        sheet.onKeyListener = null
        sheet.toLocationTagPage(binding, tutorialData.timelineEditData)
    }
}
