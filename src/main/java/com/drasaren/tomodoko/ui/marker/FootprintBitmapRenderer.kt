/*
 * Builds a half-resolution background for the overlay layout. A transparent-device drawable first
 * fills the bitmap, then a transparent oval is cut at each footprint's screen position. The
 * finished bitmap is wrapped in a drawable and applied on the main thread through
 * SetBackgroundAction.
 */
package com.drasaren.tomodoko.ui.marker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.Projection
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.footprint.FootprintData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.sqrt

class FootprintBitmapRenderer(
    private val layout: MapOverlayLayout,
    private val footprints: Set<FootprintData>,
    private val projection: Projection?
) {
    suspend fun render() {
        // An unmeasured layout produces nothing.
        if (layout.width <= 0 || layout.height <= 0) return

        val bitmap = Bitmap.createBitmap(layout.width / 2, layout.height / 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        ContextCompat.getDrawable(layout.context, R.drawable.background_device_transparent)?.apply {
            setBounds(0, 0, layout.width / 2, layout.height / 2)
            draw(canvas)
        }

        // Without a projection, only the background drawable is drawn.
        projection?.let { proj ->
            if (footprints.isNotEmpty()) {
                val footprintData = footprints.first()
                val erasePaint = Paint().apply {
                    alpha = 0
                    // A fully transparent source under MULTIPLY leaves zero alpha, which clears
                    // the pixels under each oval.
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
                }

                val footprintWidth = footprintData.getWidth(proj)
                val footprintHeight = footprintData.getHeight(proj)
                // Every oval uses the first footprint's diagonal times drawScale; a width of 30
                // and a height of 40 with a scale of 2 give 100.
                val footprintSize = sqrt(footprintHeight * footprintHeight + footprintWidth * footprintWidth) *
                        footprintData.drawScale

                footprints.forEach { marker ->
                    val p = proj.toScreenLocation(marker.position)
                    val cx = p.x
                    val cy = p.y
                    // Screen coordinates are halved to match the bitmap: a center at (400, 600)
                    // with size 100 gives an oval from (175, 275) to (225, 325).
                    canvas.drawOval(
                        (cx - footprintSize / 2) / 2,
                        (cy - footprintSize / 2) / 2,
                        (cx + footprintSize / 2) / 2,
                        (cy + footprintSize / 2) / 2,
                        erasePaint
                    )
                }
            }
        }

        val copy = BitmapDrawable(layout.resources, bitmap)
        withContext(Dispatchers.Main) { SetBackgroundAction(layout, copy)(this) }
    }
}
