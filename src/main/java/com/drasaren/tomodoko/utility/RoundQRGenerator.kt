package com.drasaren.tomodoko.utility

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.drasaren.tomodoko.ui.block.QrOrFailureLogLambda
import io.github.g0dkar.qrcode.QRCode
import io.github.g0dkar.qrcode.render.QRCodeGraphics

/**
 * Draws the QR code of a share link as an Android bitmap: dark modules are round dots, the finder
 * patterns keep square edges except for their outer corners.
 */
object RoundQRGenerator {
    private const val DARK = -16646076

    /**
     * [size] is the side of one module in pixels; nativeImage() of the result is a Bitmap.
     */
    fun createQRCode(content: String, size: Int): QRCodeGraphics {
        val qrCode = QRCode(content)
        val squares = qrCode.encode()
        val side = qrCode.computeImageSize(size, 0, squares)
        val canvas = BitmapGraphics(side, side)
        val painter = QrOrFailureLogLambda(size, 7)
        squares.forEach { row ->
            row.forEach { square ->
                square ?: return@forEach
                val cell = BitmapGraphics(size, size)
                painter(square, cell)
                canvas.drawImage(cell, square.absoluteX(size), square.absoluteY(size))
            }
        }
        return canvas
    }

    fun drawTopLeftCorner(canvas: QRCodeGraphics) = drawCorner(canvas, rightHalf = true, bottomHalf = true)

    fun drawTopRightCorner(canvas: QRCodeGraphics) = drawCorner(canvas, rightHalf = false, bottomHalf = true)

    fun drawBottomLeftCorner(canvas: QRCodeGraphics) = drawCorner(canvas, rightHalf = true, bottomHalf = false)

    fun drawBottomRightCorner(canvas: QRCodeGraphics) = drawCorner(canvas, rightHalf = false, bottomHalf = false)

    // A round module with the two halves that face the inside of the finder pattern filled square.
    private fun drawCorner(canvas: QRCodeGraphics, rightHalf: Boolean, bottomHalf: Boolean) {
        val w = canvas.width
        val h = canvas.height
        canvas.fillRoundRect(0, 0, w, h, w, DARK)
        canvas.fillRect(if (rightHalf) w / 2 else 0, 0, w - w / 2, h, DARK)
        canvas.fillRect(0, if (bottomHalf) h / 2 else 0, w, h - h / 2, DARK)
    }

    private class BitmapGraphics(width: Int, height: Int) : QRCodeGraphics(width, height) {
        private val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        private val canvas = Canvas(bitmap)
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

        override fun nativeImage(): Any = bitmap

        override fun fill(color: Int) = fillRect(0, 0, width, height, color)

        override fun fillRect(x: Int, y: Int, width: Int, height: Int, color: Int) {
            paint.color = color
            canvas.drawRect(x.toFloat(), y.toFloat(), (x + width).toFloat(), (y + height).toFloat(), paint)
        }

        // borderRadius is the diameter of the corner arcs, as in java.awt.
        override fun fillRoundRect(x: Int, y: Int, width: Int, height: Int, borderRadius: Int, color: Int) {
            paint.color = color
            val r = borderRadius / 2f
            canvas.drawRoundRect(RectF(x.toFloat(), y.toFloat(), (x + width).toFloat(), (y + height).toFloat()), r, r, paint)
        }

        override fun drawImage(img: QRCodeGraphics, x: Int, y: Int) {
            canvas.drawBitmap(img.nativeImage() as Bitmap, x.toFloat(), y.toFloat(), null)
        }
    }
}
