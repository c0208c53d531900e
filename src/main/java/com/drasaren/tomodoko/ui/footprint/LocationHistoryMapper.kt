/*
 * Turns each location history model into map output. Footprint models are converted from geohash
 * cells into rectangles with a centre and are drawn at once. Country models clear the footprints
 * and load the countries on a background coroutine.
 */
package com.drasaren.tomodoko.ui.footprint

import androidx.lifecycle.lifecycleScope
import ch.hsr.geohash.GeoHash
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.utility.LocationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocationHistoryMapper(
    private val binding: FragmentFootprintBinding,
    private val fragment: FootprintFragment,
    private val onFootprintsReady: () -> Unit,
    private val onCountryLoad: suspend (List<VisitedCountryCache>) -> Unit
) {
    operator fun invoke(model: LocationHistoryUiModel) {
        when (model) {
            is LocationHistoryUiModel.FootprintData -> {
                // The ready callback fires before the conversion, so it runs even when the
                // footprint list is empty.
                onFootprintsReady()
                val footPrints = model.footprints.map {
                    // The geohash string is decoded only for its cell bounds. The northwest and
                    // southeast corners give the rectangle, while the centre comes from the stored
                    // coordinates, not from the box.
                    val box = GeoHash.fromGeohashString(it.geoHash).boundingBox
                    FootprintData(
                        LatLng(it.centerLat, it.centerLng),
                        with(LocationUtils) { (box.northWestCorner).toLatLng() },
                        with(LocationUtils) { (box.southEastCorner).toLatLng() },
                        it.resolution
                    )
                }
                // The footprints are passed as a set, which replaces the overlay's adaptive
                // history with this batch.
                binding.mapOverlayView.onAdaptiveLocationHistoryChanged(footPrints.toSet())
            }

            is LocationHistoryUiModel.CountryData -> {
                // Load each visited Country
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // This runs on Dispatchers.IO inside the fragment's lifecycleScope, so it is
                    // cancelled along with the fragment's lifecycle.
                    ClearFootprintsAndLoadCountries(binding, onCountryLoad, model).invoke()
                }
            }
        }
    }
}
