/*
 * For each import response, syncs the imported geoHashes and countries in the view model, then
 * posts a success result whose count is the number of distinct geoHashes.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class ImportResultCollector(
    private val viewModel: FootprintImportViewModel,
    private val geoHashes: Set<String>,
    private val countryCodes: Set<String>
) : FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) {
        viewModel.syncFootprintsAndCountries(geoHashes, countryCodes)
        viewModel._importFootprintResult.postValue(ImportFootprintResult(true, geoHashes.size))
    }
}
