/*
 * Gathers the distinct country codes and geoHashes of all current footprint clusters, sends them
 * through viewModel.onImport via requestFow, and passes each emitted response to
 * ImportResultCollector.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import com.drasaren.tomodoko.ErrorHandlerLambda
import com.drasaren.tomodoko.ui.chat.createroom.ShowLoadingLambda
import kotlinx.coroutines.flow.onCompletion

internal class ImportFootprintsCoroutine(private val viewModel: FootprintImportViewModel) {
    internal suspend operator fun invoke() {
        val countryCodes = mutableSetOf<String>()
        val geoHashes = mutableSetOf<String>()

        viewModel.footprintClusters.value.forEach {
            countryCodes.add(it.correspondingCountryCode)
            geoHashes.add(it.geoHash)
        }

        // The same geoHash set goes to the error handler and to the collector, so both see exactly
        // the clusters gathered above.
        viewModel.requestFow(true, { viewModel.onImport(countryCodes, geoHashes) }, ErrorHandlerLambda(9, viewModel, geoHashes)).onCompletion(ShowLoadingLambda(14, viewModel, null)).collect(
            ImportResultCollector(viewModel, geoHashes, countryCodes)
        )
    }
}
