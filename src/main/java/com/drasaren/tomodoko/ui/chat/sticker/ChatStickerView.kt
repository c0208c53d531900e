/*
 * Image view whose onTouchEvent returns false without calling the superclass, so a down it
 * receives goes back to its parent view.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class ChatStickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    // Touch events are never consumed here
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * These flags are set once, at construction.
     */
    init {
        isLongClickable = true
        isClickable = true
    }
}
