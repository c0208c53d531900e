/*
 * Returns the visited country shapes. The first call fetches them from the repository and caches
 * the entries with a shape in visitedCountries, and later calls reuse that cache.
 */
package com.drasaren.tomodoko.ui.footprint

suspend fun FootprintViewModel.loadVisitedCountries(): LocationHistoryUiModel.CountryData {
    visitedCountries?.let {
        return LocationHistoryUiModel.CountryData(it)
    } ?: run  {
        return userRepository.getCountryShape()
            .filter { it.shape != null }
            .also {
                visitedCountries = it
            }
            .let { LocationHistoryUiModel.CountryData(it) }
    }
}
