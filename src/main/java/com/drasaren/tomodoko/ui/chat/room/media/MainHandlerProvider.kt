/*
 * Supplies a new Handler bound to the main looper on each call, with instance as one shared
 * provider.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.os.Handler
import android.os.Looper

class MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }

    companion object {
        val instance = MainHandlerProvider()
    }
}
