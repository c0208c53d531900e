/*
 * Outlined text is made from a second, hidden TextView built from the same XML attributes and
 * drawn first with a fill-and-stroke paint and a white glow. To keep both sets of glyphs aligned,
 * every text, measure, layout and layout-params change is passed to that copy before this view
 * handles it. Only the two-argument constructor creates the copy, so a view made with just a
 * context draws as plain text.
 */
package com.drasaren.tomodoko.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view drawn over a stroked copy of itself to give an outline.
 */
class StrokeTextView : AppCompatTextView {
    /**
     * Stays null when the one-argument constructor is used, and each override then skips the copy.
     */
    private var backgroundText: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        backgroundText = TextView(context, attrs)
    }

    override fun onDraw(canvas: Canvas) {
        backgroundText?.let {
            val textPaint = it.paint
            // This changes the copy's own paint, giving a 2px stroke around each glyph that the
            // plain text drawn afterwards sits on.
            textPaint.strokeWidth = 2f
            textPaint.style = Paint.Style.FILL_AND_STROKE
            it.setShadowLayer(10f, 0f, 0f, Color.WHITE)
            // Gravity is copied on every draw, so changes made to this view after construction
            // still apply to the outline.
            it.gravity = gravity
            it.draw(canvas)
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        backgroundText?.layout(left, top, right, bottom)
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The copy's text is synced before measuring so both views measure the same string;
        // postInvalidate queues a redraw with the new outline.
        if (backgroundText?.text == null || backgroundText?.text != this.text) {
            backgroundText?.text = this.text
            postInvalidate()
        }
        backgroundText?.measure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        backgroundText?.layoutParams = params
        super.setLayoutParams(params)
    }
}
