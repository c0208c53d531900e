/*
 * Covers its area with semi-transparent black and then clears a rounded rectangle, leaving a
 * see-through spotlight. The constructor that takes a Rect and a radius is the one that sets the
 * paint, rectangle and radius that onDraw uses.
 */
package com.drasaren.tomodoko.ui.profile

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.convertDpToPx

class ProfileSpotlightView : View {
    private lateinit var paint: Paint
    private lateinit var spotlightRect: RectF
    private var radius: Float = 0F
    /**
     * Every read creates a new CLEAR transfer mode, which wipes the pixels it is drawn over.
     */
    private val porterDuffMode: PorterDuffXfermode
        get() {
            return PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, spotlightRect: Rect, radius: Float) : super(context) {
        this.spotlightRect = RectF(spotlightRect)
        // The radius is given in dp and stored in px. A null context gives square corners.
        this.radius = context?.convertDpToPx(radius)?.toFloat() ?: 0F
        paint = Paint().apply {
            isAntiAlias = true
            xfermode = porterDuffMode
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(ContextCompat.getColor(context, R.color.black_semi_transparent))
        setWillNotDraw(false)
        // Drawing into an offscreen layer lets CLEAR leave transparent pixels, so the content
        // beneath the view shows through the hole.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        canvas.drawRoundRect(spotlightRect, radius, radius, paint)
    }
}
