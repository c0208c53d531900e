package com.drasaren.tomodoko.ui.photolocation.importdata

import com.drasaren.tomodoko.ui.photolocation.importdata.adapter.FootprintByCountryAdapter
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [FootprintImportViewModel.footprints].
 * Maps the nested [Map] structure to a flat list of [FootprintByCountryUiModel], one per country,
 * sorted by footprint count in descending order.
 */
suspend fun collectFootprints(
    fragment: FootprintImportFragment,
    adapter: FootprintByCountryAdapter,
) {
    // collectLatest cancels work on an older emission when a newer one arrives. A null emission
    // submits null.
    fragment.viewModel.footprints.collectLatest {
        // The sort is stable, so countries with equal counts keep the map's iteration order.
        adapter.submitList(it?.map { (countryCode, footprintMap) ->
            FootprintByCountryUiModel(
                countryCode = countryCode,
                spots = ArrayList(footprintMap.values)
            )
        }?.sortedByDescending { model -> model.spots.size })
    }
}
