/*
 * Fills one QR code square with a colour chosen by its kind: dark squares get darkColor, light
 * squares inside the code get normalColor, and light margin squares get marginColor. Darkness is
 * tested first, so a dark square never gets marginColor.
 */
package qrcode

import io.github.g0dkar.qrcode.internals.QRCodeSquare
import io.github.g0dkar.qrcode.internals.QRCodeSquareType
import io.github.g0dkar.qrcode.render.QRCodeGraphics

class CellPainter(
    private val darkColor: Int,
    private val normalColor: Int,
    private val marginColor: Int
) : (QRCodeSquare, QRCodeGraphics) -> Unit {

    override fun invoke(cellData: QRCodeSquare, graphics: QRCodeGraphics) {
        graphics.apply {
            if (cellData.dark) {
                fill(darkColor)
            } else if (cellData.squareInfo.type != QRCodeSquareType.MARGIN) {
                fill(normalColor)
            } else {
                fill(marginColor)
            }
        }
    }
}
