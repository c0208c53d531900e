/*
 * Waits 300 milliseconds, then runs the fragment's notification prompt check on the main thread,
 * passing the fragment itself.
 */
package com.drasaren.tomodoko.ui.chat.room

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun DelayedMainDispatchLambda(chatRoomFragment: ChatRoomFragment) {
    delay(300L)
    withContext(Dispatchers.Main) {
        chatRoomFragment.notificationPromptChecker(chatRoomFragment)
    }
}
