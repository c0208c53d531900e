/*
 * Shows the timeline tutorial over the sheet's root view and gives it a LocationTagOpener as its
 * callback. The sheet's key listener stays NoOpKeyListener until that callback clears it.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding
import com.drasaren.tomodoko.ui.profile.turtorial.TimelineTutorial

/** Displays the timeline tutorial overlay with location tag opener callback. */
internal class TimelineTutorialShower(
    private val sheet: ProfileBottomSheet,
    private val tutorial: TimelineTutorial,
    private val binding: BottomSheetProfileBinding,
) : (TimelineTutorial.TimelineTutorialDisplayData) -> Unit {
    override fun invoke(data: TimelineTutorial.TimelineTutorialDisplayData) {
        sheet.onKeyListener = NoOpKeyListener.NO_OP
        tutorial.showTimelineTutorial(
            data.contentTutorialData,
            data.mapBitmap,
            binding.root,
            LocationTagOpener(sheet, binding, data),
        )
    }
}
