package com.drasaren.tomodoko.ui.subscription.familyplan

import kotlinx.coroutines.delay

/**
 * Waits for 100ms, then notifies FamilyPlanTutorial that sheet data is ready via onDataReady.
 */
class TutorialReadyDelay(
    private val bottomSheet: FamilyPlanBottomSheet,
) {
    suspend fun run() {
        delay(100)
        // Does nothing if the tutorial or its onDataReady callback is null.
        bottomSheet.tutorial?.onDataReady?.invoke()
    }
}
