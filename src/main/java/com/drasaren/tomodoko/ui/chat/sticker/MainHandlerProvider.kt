package com.drasaren.tomodoko.ui.chat.sticker

import android.os.Handler
import android.os.Looper

/**
 * Provides a [Handler] attached to the main [android.os.Looper].
 */
object MainHandlerProvider : () -> Handler {
    /**
     * Each call builds a new Handler, so callers never share one instance.
     */
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
