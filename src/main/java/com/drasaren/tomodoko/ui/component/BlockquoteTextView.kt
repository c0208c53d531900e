/*
 * A text view that narrows its measured width to its widest laid-out line, so it hugs short text
 * instead of filling the offered width. After each measure pass it reports the line count through
 * a callback.
 */
package com.drasaren.tomodoko.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class BlockquoteTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Runs on every measure pass, which can be several per layout. Null disables it.
     */
    var onGetLineCount: ((Int) -> Unit)? = null
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val lineCount = layout.lineCount
        var ellipsisWidth = 0F
        for (i in 0 until lineCount) {
            val maxWidth = layout.getLineMax(i)
            if (maxWidth > ellipsisWidth) {
                ellipsisWidth = maxWidth
            }
        }
        // The lines already fit the wider width they were laid out at, so narrowing does not
        // re-wrap. For example, a widest line of 120.3px with 8px compound padding on each side
        // gives 8 + 121 + 8 = 137. Height is kept from super.
        setMeasuredDimension(
            compoundPaddingLeft + ceil(ellipsisWidth).toInt() + compoundPaddingRight,
            measuredHeight
        )
        onGetLineCount?.invoke(layout.lineCount)
    }
}
