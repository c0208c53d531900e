/*
 * Passes the id of the first selected theme in each list to the wrapped collector, or null when
 * none is selected.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import kotlinx.coroutines.flow.FlowCollector

class SelectedAppThemeCollector(private val appThemeCollector: FlowCollector<Int?>) :
    FlowCollector<List<AppThemeUiModel>> {
    override suspend fun emit(value: List<AppThemeUiModel>) {
        value.find { it.isSelected }.let { appThemeCollector.emit(it?.id) }
    }
}
