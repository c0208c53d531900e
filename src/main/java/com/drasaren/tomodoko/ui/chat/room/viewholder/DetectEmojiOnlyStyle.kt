/*
 * Asks EmojiDetector whether a message is emoji-only, then styles its TextView with the answer on
 * the main thread.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import android.widget.TextView
import com.drasaren.tomodoko.utility.EmojiDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun detectEmojiOnlyStyle(
    messageString: String,
    textView: TextView,
) {
    // A null answer falls back to the plain, not emoji-only style.
    val result = EmojiDetector.isEmojiOnlyAsyncWithTimeout(
        messageString,
    ) ?: false
    // Views may only be changed on the main thread.
    withContext(Dispatchers.Main) {
        applyEmojiTextStyle(
            textView = textView,
            isEmojiOnly = result,
        )
    }
}
