/*
 * Emits the selected theme id by collecting the theme list flow through SelectedAppThemeCollector
 * each time it is collected.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectedAppThemeFlow(private val appThemesFlow: Flow<List<AppThemeUiModel>>) :
    Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        appThemesFlow.collect(SelectedAppThemeCollector(collector))
    }
}
