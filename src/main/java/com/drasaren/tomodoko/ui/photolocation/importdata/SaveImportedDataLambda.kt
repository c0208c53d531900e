/*
 * Writes imported geohashes to the location cache at three precisions, then adds to the
 * visited-country cache only the countries not yet recorded.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import ch.hsr.geohash.GeoHash
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCache
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache

/** Persists imported [geohashes] at geohash precisions 7, 6 and 5 and any newly visited [countryCodes] to cache.
 */
suspend fun saveImportedData(
    geohashes: Set<String>,
    viewModel: FootprintImportViewModel,
    countryCodes: Set<String>,
) {
    // Each hash becomes three entries, itself and its 6- and 5-character prefixes, e.g. u4pruyd
    // gives u4pruy and u4pru; a hash shorter than 6 characters makes substring throw, and hashes
    // sharing a prefix repeat that prefix.
    val caches = geohashes.flatMap { hash7 ->
        listOf(
            LocationHistoryCache(
                hash7, 7, GeoHash.fromGeohashString(hash7),
            ),
            LocationHistoryCache(
                hash7.substring(0, 6), 6, GeoHash.fromGeohashString(hash7.substring(0, 6)),
            ),
            LocationHistoryCache(
                hash7.substring(0, 5), 5, GeoHash.fromGeohashString(hash7.substring(0, 5)),
            ),
        )
    }
    viewModel.locationHistoryCacheDao.insertAll(caches)

    // Save newly detected countries
    val newCountries = countryCodes.filter {
        viewModel.visitedCountryDao.getVisitedCountry(it) == null
    }
    viewModel.visitedCountryDao.insertAll(newCountries.map { VisitedCountryCache(it, null) })
}
