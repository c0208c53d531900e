/*
 * Runs the callback 300 ms after each true value from the tutorial's onReady stream.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.tutorial

import kotlinx.coroutines.flow.collectLatest

class SetPlaceNotificationCollector(
    private val tutorial: SetPlaceNotificationTutorial,
    private val action: () -> Unit
) {
    suspend fun collect() {
        // collectLatest cancels a still-waiting delay when a newer value arrives.
        tutorial.onReady.collectLatest { ready ->
            DelayedAction(action).perform(ready)
        }
    }
}
