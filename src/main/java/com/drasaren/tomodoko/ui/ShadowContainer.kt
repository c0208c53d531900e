/*
 * Wraps exactly one child in a container that reserves space on every side and paints a blurred
 * shadow under it. The constructor reads colour, blur size, offsets, spacing, corner radius and an
 * on/off switch from XML attributes into shadowPaint and the fields. onMeasure sizes the child
 * inside the reserved spacing and grows the container to fit. onLayout centres the child, and
 * dispatchDraw paints a shadowed rounded rectangle at the child's bounds before the children draw
 * over it.
 */
package com.drasaren.tomodoko.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import com.drasaren.tomodoko.R

class ShadowContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = -1
) : ViewGroup(context, attrs, defStyle) {
    /**
     * Filled, anti-aliased paint whose shadow layer produces the visible shadow; it is configured
     * once in init.
     */
    private val shadowPaint: Paint by lazy { Paint() }
    /**
     * Minimum gap in pixels between the child and each edge, and also the floor used when widening
     * the measured size.
     */
    var shadowSpacing = 0f
    var cornerRadius = 0f

    /**
     * When false, dispatchDraw skips the shadow rectangle and only draws the children.
     */
    private var drawShadow = true

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowContainer)
        val shadowColor = typedArray.getColor(2, Color.BLACK)
        val shadowSize = typedArray.getDimension(3, 0f)
        shadowSpacing = typedArray.getDimension(1, 0f)
        cornerRadius = typedArray.getDimension(0, 0f)
        val shadowDx = typedArray.getDimension(4, 0f)
        val shadowDy = typedArray.getDimension(5, 0f)
        drawShadow = typedArray.getBoolean(6, true)
        // Recycled only after every value is read; the TypedArray must not be used after this.
        typedArray.recycle()
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.isAntiAlias = true
        shadowPaint.color = shadowColor
        // The shadow uses the same colour as the fill, so the rectangle and its blur match.
        shadowPaint.setShadowLayer(shadowSize, shadowDx, shadowDy, shadowColor)
    }

    fun setDrawShadow(value: Boolean) {
        // Redraws only when the value changes; postInvalidate also allows calls from off the UI
        // thread.
        if (drawShadow != value) {
            drawShadow = value
            postInvalidate()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (drawShadow) {
            // Shadow layers on shapes need software rendering under hardware acceleration, so the
            // view switches itself to a software layer the first time a shadow is drawn.
            if (layerType != LAYER_TYPE_SOFTWARE) {
                setLayerType(LAYER_TYPE_SOFTWARE, null)
            }
            val view = this.getChildAt(0)
            // Drawn before super.dispatchDraw so the child paints over the filled rectangle and
            // only the blurred edge shows around it.
            canvas.drawRoundRect(
                view.left.toFloat(), view.top.toFloat(),
                view.right.toFloat(), view.bottom.toFloat(),
                cornerRadius, cornerRadius, shadowPaint
            )
        }
        super.dispatchDraw(canvas)
    }

    /**
     * These three overrides give every child this class's LayoutParams, which the cast in
     * onMeasure relies on.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams()
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return LayoutParams(this.context, attrs)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams {
        return LayoutParams(p)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val view = this.getChildAt(0)
        val w = measuredWidth
        val h = measuredHeight
        val cw = view.measuredWidth
        val ch = view.measuredHeight
        // Centres the child in the measured size; with a 222-wide container and a 200-wide child,
        // left is (222-200)/2 = 11 and right is (222+200)/2 = 211.
        view.layout((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super sets measuredWidth and measuredHeight from the specs first, and those are the
        // starting sizes the later steps adjust.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Exactly one child is required; zero or several throw before any measuring.
        if (this.childCount != 1) {
            throw IllegalStateException("子View只能有一个")
        } else {
            var measureWidth = measuredWidth
            var measureHeight = measuredHeight
            val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
            val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
            val view = this.getChildAt(0)
            val lp = view.layoutParams as LayoutParams
            val spacing = this.shadowSpacing
            // Each side reserves the larger of the shadow spacing and the child's margin, plus one pixel
            val spacingBottom = (spacing.coerceAtLeast(lp.bottomMargin.toFloat()) + 1).toInt()
            // With a spacing of 10f and a leftMargin of 4, this gives (10 + 1).toInt() = 11; a
            // leftMargin of 15 gives 16.
            val spacingLeft = (spacing.coerceAtLeast(lp.leftMargin.toFloat()) + 1).toInt()
            val spacingRight = (spacing.coerceAtLeast(lp.rightMargin.toFloat()) + 1).toInt()
            val spacingTop = (spacing.coerceAtLeast(lp.topMargin.toFloat()) + 1).toInt()
            var childWidth: Int
            var childHeight: Int
            var childWidthMode: Int
            var childHeightMode: Int
            // An unspecified parent passes its size through unbounded. Otherwise MATCH_PARENT and
            // WRAP_CONTENT get the container size minus both side spacings, as an exact size or a
            // cap, and a fixed size is used as is.
            if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
                childWidth = MeasureSpec.getSize(widthMeasureSpec)
                childWidthMode = MeasureSpec.UNSPECIFIED
            } else {
                val lpW = lp.width
                if (lpW == ViewGroup.LayoutParams.MATCH_PARENT) {
                    childWidthMode = MeasureSpec.EXACTLY
                    childWidth = measureWidth - spacingLeft - spacingRight
                } else if (ViewGroup.LayoutParams.WRAP_CONTENT == lpW) {
                    childWidthMode = MeasureSpec.AT_MOST
                    childWidth = measureWidth - spacingLeft - spacingRight
                } else {
                    childWidthMode = MeasureSpec.EXACTLY
                    childWidth = lp.width
                }
            }
            if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
                childHeight = MeasureSpec.getSize(heightMeasureSpec)
                childHeightMode = MeasureSpec.UNSPECIFIED
            } else {
                val lpH = lp.height
                if (lpH == ViewGroup.LayoutParams.MATCH_PARENT) {
                    childHeightMode = MeasureSpec.EXACTLY
                    childHeight = measureHeight - spacingTop - spacingBottom
                } else if (ViewGroup.LayoutParams.WRAP_CONTENT == lpH) {
                    childHeightMode = MeasureSpec.AT_MOST
                    childHeight = measureHeight - spacingTop - spacingBottom
                } else {
                    childHeightMode = MeasureSpec.EXACTLY
                    childHeight = lp.height
                }
            }
            // measureChild treats these as parent specs and combines them with the child's own
            // layout params and this view's padding.
            this.measureChild(view, MeasureSpec.makeMeasureSpec(childWidth, childWidthMode), MeasureSpec.makeMeasureSpec(childHeight, childHeightMode))
            val measureWidthMode = MeasureSpec.getMode(widthMeasureSpec)
            val measureHeightMode = MeasureSpec.getMode(heightMeasureSpec)
            val viewMeasureHeight = view.measuredHeight
            val viewMeasureWidth = view.measuredWidth
            // Under AT_MOST the container shrinks to wrap the child plus spacing: a 200-pixel
            // child with a spacing of 10 gives 11 + 200 + 11 = 222.
            if (measureHeightMode == MeasureSpec.AT_MOST) {
                measureHeight = spacingTop + viewMeasureHeight + spacingBottom
            }
            if (measureWidthMode == MeasureSpec.AT_MOST) {
                measureWidth = spacingLeft + viewMeasureWidth + spacingRight
            }
            // Ensures room for the child plus spacing on both sides even under an exact spec:
            // EXACTLY 210 with a fixed 200-pixel child becomes 200 + 2*10 = 220.
            if (measureWidth.toFloat() < viewMeasureWidth.toFloat() + 2 * spacing) {
                measureWidth = (viewMeasureWidth.toFloat() + 2 * spacing).toInt()
            }
            if (measureHeight < viewMeasureHeight.toFloat() + 2 * spacing) {
                measureHeight = (viewMeasureHeight.toFloat() + 2 * spacing).toInt()
            }
            // Only a changed size is written back; otherwise the values from super stand.
            if (measureHeight != measuredHeight || measureWidth != measuredWidth) {
                setMeasuredDimension(measureWidth, measureHeight)
            }

        }
    }


    /**
     * The margins held here feed the per-side spacing in onMeasure; the no-argument form defaults
     * to WRAP_CONTENT in both directions.
     */
    class LayoutParams : MarginLayoutParams {
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
        constructor() : super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        constructor(source: ViewGroup.LayoutParams) : super(source)

    }
}
