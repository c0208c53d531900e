/*
 * Waits 300 milliseconds, then calls ChatNotificationPromptLauncher with the fragment on the main
 * dispatcher.
 */
package com.drasaren.tomodoko.ui.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun delayedMainDispatch(fragment: HomeFragment) {
    delay(300)
    withContext(Dispatchers.Main) {
        ChatNotificationPromptLauncher(fragment)
    }
}
