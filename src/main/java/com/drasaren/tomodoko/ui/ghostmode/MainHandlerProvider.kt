/*
 * Each call creates a new Handler bound to the main looper.
 */
package com.drasaren.tomodoko.ui.ghostmode

import android.os.Handler
import android.os.Looper

class MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
