/*
 * Turns a flow of nullable location lists into a flow of settings rows, building each emission
 * through SpecialPlacesFlowCollector, so a null list becomes an empty one.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.data.user.UserLocationsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@JvmInline
value class SpecialPlacesFlow(private val source: Flow<List<UserLocationsResult>?>) : Flow<List<SpecialLandmarkSettingUiModel>> {

    override suspend fun collect(collector: FlowCollector<List<SpecialLandmarkSettingUiModel>>) {
        source.collect(SpecialPlacesFlowCollector(collector))
    }
}
