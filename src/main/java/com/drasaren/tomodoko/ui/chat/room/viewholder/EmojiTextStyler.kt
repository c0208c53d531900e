/*
 * Asks EmojiDetector whether the text is emoji-only, then styles the text view on the main thread,
 * using the normal style when the answer is null.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import android.widget.TextView
import com.drasaren.tomodoko.utility.EmojiDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EmojiTextStyler(private val textView: TextView, private val text: String) {
    suspend fun applyEmojiStyle() {
        val isEmojiOnly = EmojiDetector.isEmojiOnlyAsyncWithTimeout(text)
        withContext(Dispatchers.Main) {
            TextStyleApplier(textView, isEmojiOnly ?: false).applyStyle()
        }
    }
}
