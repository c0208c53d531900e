/*
 * Starts a map view for a snapshot by creating it with no saved state. The continuation is handed
 * to a MapViewReadyCallback, which styles the map and lays out the view when it is ready.
 */
package com.drasaren.tomodoko.utility

import android.content.Context
import com.google.android.gms.maps.MapView
import kotlinx.coroutines.CancellableContinuation

fun mapViewInitializer(
    mapView: MapView,
    width: Int,
    height: Int,
    context: Context,
    themeId: Int?,
    defaultThemeId: Int,
    continuation: CancellableContinuation<*>,
) {
    mapView.onCreate(null)
    mapView.getMapAsync(
        MapViewReadyCallback(
            mapView = mapView,
            width = width,
            height = height,
            context = context,
            themeId = themeId,
            defaultThemeId = defaultThemeId,
            continuation = continuation
        )
    )
}
