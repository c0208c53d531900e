/*
 * Runs a stored callback after a 300 ms pause, only when given true.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.tutorial

import kotlinx.coroutines.delay

class DelayedAction(
    private val action: () -> Unit
) {
    suspend fun perform(ready: Boolean) {
        if (ready) {
            delay(300)
            action()
        }
    }
}
