package com.drasaren.tomodoko.ui.chat.room

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits for [delayMillis] and then runs [action] on the main dispatcher.
 */
suspend fun delayedMainAction(delayMillis: Long, action: () -> Unit) {
    delay(delayMillis)
    // The delay runs on the caller's dispatcher; only the action switches to main.
    withContext(Dispatchers.Main) {
        action()
    }
}
