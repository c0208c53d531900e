/*
 * Draws the layout's drag feedback as a filled shape that bulges from one screen edge toward the
 * finger. It renders the shape into a new bitmap on each call and hands that bitmap to the
 * layout's render callback as a drawable.
 */
package com.drasaren.tomodoko.ui.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.view.View

import androidx.core.content.ContextCompat

import com.drasaren.tomodoko.R

class DrawFeedbackBitmap(
    private val layout: DragToZoomConstraintLayout,
    private val anchorY: Float,
    private val anchorX: Float,
) {
    fun draw() {
        // ALPHA_8 keeps only alpha per pixel, and the width comes from the layout's screenWidth
        // rather than its own width.
        val bmp = Bitmap.createBitmap(layout.screenWidth, layout.height, Bitmap.Config.ALPHA_8)
        // The curve starts from the screen edge of the dragged side, mirrored for right-to-left layouts.
        val originX = if (layout.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // Any side value other than the two constants puts the origin at the right edge in
            // either direction.
            if (layout.side != RIGHT_SIDE) layout.screenWidth.toFloat() else 0f
        } else {
            if (layout.side != LEFT_SIDE) layout.screenWidth.toFloat() else 0f
        }
        val canvas = Canvas(bmp)
        val path = Path()
        val linePaint = Paint().apply {
            color = ContextCompat.getColor(layout.context, R.color.primary500)
        }

        // Bulge from the edge out to the finger position and back.
        path.moveTo(originX, 0f)
        path.lineTo(originX, layout.height.toFloat())
        // With height 1000 and anchorY 400, this point is at y 580 and control is at y 560, so the
        // curve leaves the bottom edge and reaches the finger.
        val end = Pair(originX, layout.height - (layout.height - anchorY) * LEFT_CUBIC_CONTROL_POINT_1_RATIO)
        val control = Pair(anchorX, anchorY + FINGER_BEZIER_SIZE)
        val control2 = Pair(anchorX, anchorY - FINGER_BEZIER_SIZE)
        // In the same example, end2 is at y 280 and control2 is at y 240, which mirrors the lower
        // half back up to the top edge.
        val end2 = Pair(originX, anchorY * LEFT_CUBIC_CONTROL_POINT_2_RATIO)
        path.cubicTo(end.first, end.second, control.first, control.second, anchorX, anchorY)
        path.cubicTo(control2.first, control2.second, end2.first, end2.second, originX, 0f)

        canvas.drawPath(path, linePaint)

        // If no render callback is set, the bitmap is drawn and then discarded.
        layout.renderFeedback?.invoke(BitmapDrawable(layout.resources, bmp))
    }

    companion object {
        private const val LEFT_SIDE = 0
        private const val RIGHT_SIDE = 1
        private const val LEFT_CUBIC_CONTROL_POINT_1_RATIO = .7f
        private const val LEFT_CUBIC_CONTROL_POINT_2_RATIO = .7f
        private const val FINGER_BEZIER_SIZE = 160
    }

}
