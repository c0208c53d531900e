/*
 * Styles a message TextView by whether it is emoji-only: 32sp text and a colour from the context,
 * or 14sp text and a colour from the theme, set as the background tint.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import android.content.res.ColorStateList
import android.util.TypedValue
import android.widget.TextView
import com.drasaren.tomodoko.utility.getColorFromTheme

suspend fun applyEmojiTextStyle(
    textView: TextView,
    isEmojiOnly: Boolean,
) {
    val tintColor =
        if (isEmojiOnly) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            textView.context.getColor(2131100712).let(ColorStateList::valueOf)
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textView.getColorFromTheme(2130969787).let(ColorStateList::valueOf)
        }

    // The tint is set on every call, so a reused view never keeps the other style's colour.
    textView.backgroundTintList = tintColor
}
