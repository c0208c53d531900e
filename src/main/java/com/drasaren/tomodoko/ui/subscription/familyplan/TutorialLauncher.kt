/*
 * Launches tutorial work on the external scope using the IO dispatcher.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class TutorialLauncher(
    private val tutorial: FamilyPlanTutorial,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        // Mode 0 emits true to isBottomSheetExpanded; any other mode, negatives included, runs
        // DataReadyEmitter.
        when (mode) {
            0 -> tutorial.externalScope.launch(Dispatchers.IO) {
                tutorial.isBottomSheetExpanded.emit(true)
            }
            else -> tutorial.externalScope.launch(Dispatchers.IO, block = DataReadyEmitter(tutorial))
        }
    }
}
