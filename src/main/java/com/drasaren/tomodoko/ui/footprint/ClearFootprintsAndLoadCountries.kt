/*
 * Clears the footprint overlay and then hands the visited countries from a country model to the
 * supplied suspending callback.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding

class ClearFootprintsAndLoadCountries(
    private val binding: FragmentFootprintBinding,
    private val onCountries: suspend (List<VisitedCountryCache>) -> Unit,
    private val model: LocationHistoryUiModel
) {
    suspend fun invoke() {
        binding.mapOverlayView.clearFootprints()
        // The cast requires a CountryData model, so any other variant throws ClassCastException
        // before the callback runs.
        val countries = (model as LocationHistoryUiModel.CountryData).countries
        onCountries(countries)
    }
}
