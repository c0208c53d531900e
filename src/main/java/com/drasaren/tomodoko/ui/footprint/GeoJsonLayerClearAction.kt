/*
 * Removes each held GeoJSON layer from the map, then empties the list so it holds none.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.maps.android.data.geojson.GeoJsonLayer

class GeoJsonLayerClearAction(private val layers: MutableList<GeoJsonLayer>) : () -> Unit {
    override fun invoke() { layers.forEach { it.removeLayerFromMap() }; layers.clear() }
}
