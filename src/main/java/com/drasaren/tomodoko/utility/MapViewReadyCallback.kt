/*
 * When the map is ready, applies a theme-based style, turns off the compass and indoor features,
 * and sizes the view by hand. It then waits for the map to load and hands the continuation to a
 * MapLoadedSnapshotCallback.
 */
package com.drasaren.tomodoko.utility

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import kotlinx.coroutines.CancellableContinuation

class MapViewReadyCallback(
    private val mapView: MapView,
    private val width: Int,
    private val height: Int,
    private val context: Context,
    private val themeId: Int?,
    private val defaultThemeId: Int,
    private val continuation: CancellableContinuation<*>
) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        // A null themeId falls back to defaultThemeId.
        val style = AppThemeUtils.getGoogleMapStyleByTheme(themeId ?: defaultThemeId)
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, style))
        googleMap.uiSettings.apply { isCompassEnabled = false }
        googleMap.isIndoorEnabled = false
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
        // Measuring and laying out by hand gives the view a size without a parent layout; width
        // 600 and height 400 place it from 0,0 to 600,400.
        mapView.measure(
            width.toMeasureSpec(),
            height.toMeasureSpec()
        )
        mapView.layout(0, 0, width, height)

        // Wait for the map to finish loading
        googleMap.setOnMapLoadedCallback(
            @Suppress("UNCHECKED_CAST")
            MapLoadedSnapshotCallback(
                googleMap,
                continuation as CancellableContinuation<in Bitmap>
            )
        )
    }
}
