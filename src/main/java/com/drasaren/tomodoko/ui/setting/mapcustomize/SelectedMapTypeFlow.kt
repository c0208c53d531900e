/*
 * Emits the selected map type by collecting the map type list flow through
 * SelectedMapTypeCollector each time it is collected.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectedMapTypeFlow(private val mapTypesFlow: Flow<List<MapTypeUiModel>>) :
    Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        mapTypesFlow.collect(SelectedMapTypeCollector(collector))
    }
}
