/*
 * Passes the type of the first selected map type in each list to the wrapped collector, or null
 * when none is selected.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import kotlinx.coroutines.flow.FlowCollector

class SelectedMapTypeCollector(private val mapTypeCollector: FlowCollector<Int?>) :
    FlowCollector<List<MapTypeUiModel>> {
    override suspend fun emit(value: List<MapTypeUiModel>) {
        value.find { it.isSelected }.let { mapTypeCollector.emit(it?.type) }
    }
}
