/*
 * Serves two roles picked by type. Types 0 to 6 log a failed request for user id under a
 * per-screen tag, and any other type paints one QR code cell. For logging, invoke takes a nullable
 * code and a message. For drawing, it takes a QRCodeSquare and that cell's QRCodeGraphics.
 */
package com.drasaren.tomodoko.ui.block

import android.util.Log
import com.drasaren.tomodoko.utility.RoundQRGenerator
import io.github.g0dkar.qrcode.internals.QRCodeRegion
import io.github.g0dkar.qrcode.internals.QRCodeSquare
import io.github.g0dkar.qrcode.internals.QRCodeSquareType
import io.github.g0dkar.qrcode.render.QRCodeGraphics

class QrOrFailureLogLambda(private val id: Int, private val type: Int) : Function2<Any?, Any?, Unit> {
    private fun logFailure(code: Int?, message: String) {
        // Type 6 has no branch of its own, so it falls to the else family-removal message, logged
        // at error level.
        when (type) {
            0 -> Log.d("BlockListViewModel", "fail to unblock user $id with code $code: $message")
            1 -> Log.e("DatingProfileViewModel", "fail to unblock user $id with code $code: $message")
            2 -> Log.e("HomeViewModel", "fail to ignore ($id) from pymk list with code $code: $message")
            3 -> Log.d("VibrateInvitationViewModel", "fail to unblock user $id with code $code: $message")
            4 -> Log.d("ProfileViewModel", "fail to unblock user $id with code $code: $message")
            5 -> Log.d("FriendProfileListViewModel", "fail to unblock user $id with code $code: $message")
            else -> Log.e("FamilyPlanViewModel", "failed to remove $id from family with code $code: $message")
        }
    }

    override fun invoke(first: Any?, second: Any?) {
        // For types 0 to 6, first must be an Int or null and second a String, or the casts throw.
        when (type) {
            in 0..6 -> logFailure(first as Int?, second as String)
            else -> {
                // For QR drawing, id holds the corner radius of dark modules
                val cellData = first as QRCodeSquare
                val canvas = second as QRCodeGraphics
                // Light cells are left untouched, so only dark modules get painted.
                if (cellData.dark) {
                    when (cellData.squareInfo.type) {
                        // Dark finder-pattern cells in one of the four corner regions get a corner
                        // shape from RoundQRGenerator, and those in any other region get a plain
                        // fill.
                        QRCodeSquareType.POSITION_PROBE -> when (cellData.squareInfo.region) {
                            QRCodeRegion.TOP_LEFT_CORNER -> RoundQRGenerator.drawTopLeftCorner(canvas)
                            QRCodeRegion.TOP_RIGHT_CORNER -> RoundQRGenerator.drawTopRightCorner(canvas)
                            QRCodeRegion.BOTTOM_LEFT_CORNER -> RoundQRGenerator.drawBottomLeftCorner(canvas)
                            QRCodeRegion.BOTTOM_RIGHT_CORNER -> RoundQRGenerator.drawBottomRightCorner(canvas)
                            else -> canvas.fill(-16646076)
                        }
                        // Dark margin cells get a flat fill instead of a rounded one.
                        QRCodeSquareType.MARGIN -> canvas.fill(-1)
                        else -> canvas.fillRoundRect(0, 0, canvas.width, canvas.height, id, -16646076)
                    }
                }
            }
        }
    }
}
