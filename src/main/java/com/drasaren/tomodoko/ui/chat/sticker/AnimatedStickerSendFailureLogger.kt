/*
 * Logs a warning when an animated sticker fails to send, with a failure code that may be null and
 * a message, through one shared instance.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.util.Log

internal class AnimatedStickerSendFailureLogger private constructor() : (String?, String) -> Unit {
    override fun invoke(code: String?, message: String) {
        Log.w("StickerPageViewModel", "fail to send animated sticker with code $code: $message")
    }

    companion object {
        val instance = AnimatedStickerSendFailureLogger()
    }
}
