/*
 * Prepares a Google map for an off-screen snapshot. Once the map is ready, it applies a style from
 * a raw resource and turns off the compass and indoor features. It then gives the MapView a size
 * of width by height. Last, it passes the map, the size, the theme and the continuation to a
 * WidgetMapSnapshotCallback, which runs when the map has finished loading.
 */
package com.drasaren.tomodoko.widget

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.drasaren.tomodoko.utility.AppThemeUtils
import com.drasaren.tomodoko.utility.toMeasureSpec
import kotlinx.coroutines.CancellableContinuation

/**
 * OnMapReadyCallback that configures the map, lays out the view
 * and waits for the map to finish loading.
 */
internal class MapReadySnapshotCallback(
    private val mapView: MapView,
    private val width: Int,
    private val height: Int,
    private val context: Context,
    private val theme: Int,
    private val continuation: CancellableContinuation<Bitmap>,
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                context,
                AppThemeUtils.getGoogleMapStyleByTheme(0)
            )
        )
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.isIndoorEnabled = false
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
        // The pixel sizes go through toMeasureSpec before measure, and measure has to come before
        // layout.
        val expectWidth = width.toMeasureSpec()
        val expectedHeight = height.toMeasureSpec()
        mapView.measure(expectWidth, expectedHeight)
        mapView.layout(0, 0, width, height)
        // This is registered only after the view is sized, and this callback never resumes the
        // continuation itself.
        googleMap.setOnMapLoadedCallback(
            WidgetMapSnapshotCallback(
                googleMap,
                width,
                height,
                theme,
                continuation
            )
        )
    }
}
