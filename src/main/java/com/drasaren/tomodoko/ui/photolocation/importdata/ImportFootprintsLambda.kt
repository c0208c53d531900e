/*
 * Extension that forwards the chosen country and geohash sets, as lists, to the footprint import.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

suspend fun FootprintImportViewModel.onImport(countries: Set<String>, geoHashes: Set<String>) =
    userRepository.importPhotoFootprints(countries.toList(), geoHashes.toList())
