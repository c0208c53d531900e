/*
 * Turns cached visited-country shapes into styled GeoJSON layers on the map. Gson serializes each
 * shape to JSON text, which is parsed into a JSONObject for the layer, and every feature gets the
 * same fill colour, stroke colour and stroke width.
 */
package com.drasaren.tomodoko.ui.footprint

import android.graphics.Color
import com.google.android.gms.maps.GoogleMap
import com.google.gson.Gson
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Rebuilds the visited-country GeoJSON layers when their count differs from the cache and adds them to the map. */
class VisitedCountryLayerBuilder(
    private val layers: MutableList<GeoJsonLayer>,
    private val onCountriesMismatch: () -> Unit,
    private val map: GoogleMap,
) {
    suspend fun build(cachedCountries: List<VisitedCountryCache>) {
        // Only a change in count triggers a rebuild. For example, 3 layers against 4 cached
        // countries rebuild, while 4 against 4 leave the map as is even if the countries differ.
        if (layers.size != cachedCountries.size) {
            // This runs before any layers are added, so whatever it leaves in the list stays and
            // the new layers are appended after it.
            onCountriesMismatch()
            cachedCountries.forEach { country ->
                layers.add(GeoJsonLayer(map, JSONObject(Gson().toJson(country.shape))).apply {
                    features.forEach { feature ->
                        feature.polygonStyle = GeoJsonPolygonStyle().apply {
                            fillColor = Color.parseColor("#B4FFAD9E")
                            strokeColor = Color.parseColor("#101323")
                            strokeWidth = 6f
                        }
                    }
                })
            }
            // Layers are built on the caller's dispatcher, and only adding them to the map
            // switches to the main thread, covering every layer in the list.
            withContext(Dispatchers.Main) { layers.forEach { it.addLayerToMap() } }
        }
    }
}
