/*
 * Marks the tutorial's data as ready by emitting true into isDataReady.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

class DataReadyEmitter(
    private val tutorial: FamilyPlanTutorial
) {

    suspend fun emit() {
        tutorial.isDataReady.emit(true)
    }
}
