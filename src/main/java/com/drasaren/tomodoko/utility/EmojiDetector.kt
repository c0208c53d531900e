package com.drasaren.tomodoko.utility

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Tells whether a chat message is made of emoji alone, so it can be shown large.
 */
object EmojiDetector {
    private const val TIMEOUT_MILLIS = 500L

    /** Null when the check does not finish in time. */
    suspend fun isEmojiOnlyAsyncWithTimeout(text: String): Boolean? = withTimeoutOrNull(TIMEOUT_MILLIS) {
        withContext(Dispatchers.Default) { isEmojiOnly(text) }
    }

    fun isEmojiOnly(text: String): Boolean {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return false
        var hasEmoji = false
        var i = 0
        while (i < trimmed.length) {
            val cp = trimmed.codePointAt(i)
            when {
                // joiner, variation selectors, skin tones and keycap marks only combine emoji
                cp == 0x200D || cp in 0xFE00..0xFE0F || cp in 0x1F3FB..0x1F3FF || cp == 0x20E3 -> Unit
                Character.getType(cp) == Character.OTHER_SYMBOL.toInt() || cp in 0x1F1E6..0x1F1FF -> hasEmoji = true
                else -> return false
            }
            i += Character.charCount(cp)
        }
        return hasEmoji
    }
}
