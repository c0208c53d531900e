/*
 * Wraps either cached footprints or cached visited countries for the UI; because the class is
 * sealed, a when over it can be exhaustive.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.data.db.cache.LocationHistoryCache
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache

sealed class LocationHistoryUiModel {
    data class FootprintData(val footprints: List<LocationHistoryCache>): LocationHistoryUiModel()
    data class CountryData(val countries: List<VisitedCountryCache>): LocationHistoryUiModel()
}
