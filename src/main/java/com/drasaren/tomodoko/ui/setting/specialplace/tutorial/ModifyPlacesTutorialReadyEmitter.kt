/*
 * Signals readiness by emitting true into the given tutorial's isDataReady flow.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.tutorial

class ModifyPlacesTutorialReadyEmitter(
    private val tutorial: ModifyPlacesTutorial
) {
    suspend fun emitReady() {
        tutorial.isDataReady.emit(true)
    }
}
