/*
 * Keeps a two-way mapping between app widget ids and user ids in one private SharedPreferences
 * file. It also asks WidgetProvider to refresh widgets and renders a lite-mode map snapshot for a
 * widget. setWidgetUID writes both directions together and deleteWidgetMapping removes both, so
 * the two lookups stay in step; either lookup returns -1 when no entry exists. getMapSnapshot
 * suspends until MapReadySnapshotCallback resumes the continuation it is handed.
 */
package com.drasaren.tomodoko.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.toMeasureSpec
import kotlin.coroutines.resume
import kotlin.math.sqrt
import kotlinx.coroutines.suspendCancellableCoroutine

object WidgetUtils {

    private const val WIDGET_SHARED_PREF = "widgetSharedPref"

    private const val USER_ID_PREFIX = "userId"

    private const val WIDGET_ID_PREFIX = "widgetId"

    fun notifyWidgetUpdate(context: Context, widgetId: Int) {
        // An explicit intent addressed to WidgetProvider, carrying the ids as an int array under
        // EXTRA_APPWIDGET_IDS in the form AppWidgetManager expects.
        val widgetManager = Intent(context, WidgetProvider::class.java)
            .apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE

                // Only update the current widget
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, listOf(widgetId).toIntArray())
            }

        context.sendBroadcast(widgetManager)
    }

    fun notifyWidgetUpdate(context: Context, widgetIds: List<Int>) {
        val widgetManager = Intent(context, WidgetProvider::class.java)
            .apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE

                // Only update the given widgets
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds.toIntArray())
            }

        context.sendBroadcast(widgetManager)
    }

    fun getUIDByWidgetId(context: Context, widgetId: Int) =
        context.getSharedPreferences(WIDGET_SHARED_PREF, Context.MODE_PRIVATE)
            .getInt(widgetId.toWidgetMappingKey(), -1)

    /**
     * Widget 7 is stored under "widgetId7" and user 42 under "userId42", so both directions share
     * one file without their keys clashing.
     */
    private fun Int.toUserMappingKey() = "$USER_ID_PREFIX$this"

    private fun Int.toWidgetMappingKey() = "$WIDGET_ID_PREFIX$this"

    fun getWidgetIdByUID(context: Context, uid: Int) = context.getSharedPreferences(WIDGET_SHARED_PREF, Context.MODE_PRIVATE)
        .getInt(uid.toUserMappingKey(), -1)

    fun setWidgetUID(context:Context, widgetId: Int, uid: Int){
        context.getSharedPreferences(WIDGET_SHARED_PREF, Context.MODE_PRIVATE)
            .edit()
            .putInt(widgetId.toWidgetMappingKey(), uid)
            .putInt(uid.toUserMappingKey(), widgetId)
            .apply()
    }

    fun deleteWidgetMapping(context: Context, widgetId: Int) {
        // Inside run, this is the stored uid, so toUserMappingKey builds the user-side key. The
        // removal happens only when widgetId is positive.
        getUIDByWidgetId(context, widgetId).run {
            if (widgetId>0)
                context.getSharedPreferences(WIDGET_SHARED_PREF, Context.MODE_PRIVATE)
                    .edit()
                    .remove(toUserMappingKey())
                    .remove(widgetId.toWidgetMappingKey())
                    .apply()
        }
    }

    suspend fun getMapSnapshot(
        context: Context,
        position: LatLng,
        zoom: Float = 17f,
    ): Bitmap? = suspendCancellableCoroutine { cont ->

        try {
            val options = GoogleMapOptions()
                .compassEnabled(false)
                .mapToolbarEnabled(false)
                .mapType(GoogleMap.MAP_TYPE_NORMAL)
                .camera(CameraPosition.fromLatLngZoom(position, zoom))
                .liteMode(true)

            val providerBannerHeight = context.convertDpToPx(79f)

            // The reference widget is 3 by 2 grid cells of 65 by 102 dp each, which is 195 by 204
            // dp, converted here to pixels.
            val widgetWidth = context.convertDpToPx(REF_WIDGET_SIZE.first * REF_GRID_WIDTH.toFloat())
            val widgetHeight = context.convertDpToPx(REF_WIDGET_SIZE.second * REF_GRID_HEIGHT.toFloat())
            val widgetArea = widgetWidth * widgetHeight

            val screenAreaPx = context.resources.displayMetrics.widthPixels * context.resources.displayMetrics.heightPixels
            val bitmapScale = 1.4f
            val areaNeeded = screenAreaPx * bitmapScale

            // This is the scale that would let the widget area cover 1.4 screens. For example, a
            // 2,592,000 px screen and a 300,000 px widget area give sqrt(3,628,800 / 300,000) ≈
            // 3.48, which the minOf below caps at REF_BITMAP_SCALE, 1.5.
            val referenceScaleFactor = sqrt(areaNeeded.div(widgetArea).toDouble()).toFloat()

            val widgetBitmapWidth =
                context.convertDpToPx(REF_WIDGET_SIZE.first * REF_GRID_WIDTH * minOf(REF_BITMAP_SCALE, referenceScaleFactor))
            // Height adds providerBannerHeight on top of the scaled widget height, while the width
            // gets no such extra.
            val widgetBitmapHeight =
                context.convertDpToPx(REF_WIDGET_SIZE.second * REF_GRID_HEIGHT * minOf(REF_BITMAP_SCALE, referenceScaleFactor)) +
                        providerBannerHeight

            // The view is never attached to a window, so it is measured and laid out by hand to
            // give the map its bitmap size. onCreate has to run before getMapAsync.
            val mapView = MapView(context, options).apply {
                measure(widgetBitmapWidth.toMeasureSpec(), widgetBitmapHeight.toMeasureSpec())
                layout(0, 0, widgetBitmapWidth, widgetBitmapHeight)
                onCreate(null)
            }

            mapView.getMapAsync(
                MapReadySnapshotCallback(
                    mapView = mapView,
                    width = widgetBitmapWidth,
                    height = widgetBitmapHeight,
                    context = context,
                    theme = providerBannerHeight,
                    continuation = cont
                )
            )

        } catch (e: Exception) {
            // Any exception while setting up the view resumes the continuation with null instead
            // of throwing into the caller.
            cont.resume(null)
        }
    }

    private val REF_WIDGET_SIZE = 3 to 2

    private const val REF_GRID_WIDTH = 65
    private const val REF_GRID_HEIGHT = 102

    private const val REF_BITMAP_SCALE = 1.5f
}
