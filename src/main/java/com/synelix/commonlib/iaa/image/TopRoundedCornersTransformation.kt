package com.synelix.commonlib.iaa.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

/**
 * Picasso transformation that keeps the source image inside a rectangle inset by margin on every
 * side. Only the two top corners are rounded, with the given radius.
 */
class TopRoundedCornersTransformation(private val radius: Int, private val margin: Int) : Transformation {

    /**
     * The top strip is one diameter tall so each corner arc fits fully.
     */
    private val mDiameter = radius * 2

    /**
     * Draws a rectangle, inset by the margin, with top rounded corners on the given canvas.
     *
     * @param canvas The canvas to draw the rectangle on.
     * @param paint The paint to use for drawing the rectangle.
     * @param width The width of the area to draw in.
     * @param height The height of the area to draw in.
     */
    private fun drawRoundRect(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        // Right and bottom edges move in by margin, matching the left and top inset. For example,
        // width 200 with margin 10 spans 10 to 190.
        drawTopRoundRect(canvas, paint, width - margin, height - margin)
    }

    /**
     * Draws a rectangle with top rounded corners on the given canvas.
     *
     * @param canvas The canvas to draw the rectangle on.
     * @param paint The paint to use for drawing the rectangle.
     * @param width The right edge of the rectangle.
     * @param height The bottom edge of the rectangle.
     */
    private fun drawTopRoundRect(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        // Top strip with both top corners rounded
        val topLeftRect = RectF(
            margin.toFloat(),
            margin.toFloat(),
            width,
            (margin + mDiameter).toFloat()
        )
        // This strip also rounds its bottom corners. The rectangle below starts at margin + radius
        // and covers them, so only the top corners stay rounded.
        canvas.drawRoundRect(topLeftRect, radius.toFloat(), radius.toFloat(), paint)

        // Square-cornered rect below the rounded corners
        val centerRect = RectF(
            margin.toFloat(),
            (margin + radius).toFloat(),
            width,
            height
        )
        canvas.drawRect(centerRect, paint)
    }


    /**
     * Returns a string representation of the rounded corners transformation.
     *
     * @return The string representation of the transformation.
     */
    override fun key(): String {
        // Picasso caches results by this key, so it must change whenever radius or margin changes
        // the output.
        return "RoundedTransformation(radius=$radius, margin=$margin, diameter=$mDiameter, cornerType=TOP)"
    }

    /**
     * Transforms the given bitmap by applying top rounded corners to it.
     *
     * @param source The bitmap to transform.
     * @return The transformed bitmap.
     */
    override fun transform(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height

        // Needs an alpha channel so pixels outside the drawn shape stay transparent.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        // With CLAMP, each pixel of the shapes is filled from the same position in source, so the
        // shapes act as a clip mask.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        drawRoundRect(canvas, paint, width.toFloat(), height.toFloat())

        // Picasso requires the source to be recycled when a new bitmap is returned. This must
        // happen after drawing, because the shader reads from source.
        source.recycle()

        return bitmap
    }

}
