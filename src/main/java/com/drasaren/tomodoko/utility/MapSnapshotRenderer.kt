/*
 * Builds an offscreen lite-mode MapView centred on the given position and zoom, with compass and
 * toolbar off, sizes it to the requested pixels, and then hands it with the saved app theme to
 * mapViewInitializer, which completes outHandle.
 */
package com.drasaren.tomodoko.utility

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun renderMapSnapshot(
    mapType: Int?,
    position: LatLng,
    zoom: Float,
    context: Context,
    widthPx: Int,
    heightPx: Int,
    backgroundColorRes: Int?,
    outHandle: CancellableContinuation<Bitmap?>
) {
    // The stored map type is read on every call, but it only takes effect when mapType is null.
    val lookupMapType = SharedPrefUtils.getMapType()
    MapView(
        context,
        GoogleMapOptions().compassEnabled(false).mapToolbarEnabled(false)
            .mapType(mapType ?: lookupMapType).camera(CameraPosition.fromLatLngZoom(position, zoom))
            .liteMode(true)
    ).also {
        // Measuring and laying out by hand gives the view its widthPx by heightPx size, because no
        // parent layout sizes it here.
        it.measure(
            widthPx.toMeasureSpec(),
            heightPx.toMeasureSpec()
        )
        it.layout(0, 0, widthPx, heightPx)
    }.let {
        // The theme id is read before the thread switch, and THEME_CLASSIC is passed alongside it
        // as the default.
        val appThemeId = SharedPrefUtils.getAppThemeId()

        // Continues on the main thread with the laid-out map view.
        withContext(Dispatchers.Main) {
            // The bitmap, or null, is delivered through outHandle by mapViewInitializer; this
            // function itself returns nothing.
            mapViewInitializer(
                mapView = it,
                width = widthPx,
                height = heightPx,
                context = context,
                themeId = appThemeId,
                defaultThemeId = AppThemeUtils.THEME_CLASSIC,
                continuation = outHandle
            )
        }
    }
}
