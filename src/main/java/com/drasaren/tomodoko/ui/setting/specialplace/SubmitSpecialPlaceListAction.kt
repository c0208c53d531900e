/*
 * Passes each emitted settings list straight to the adapter's submitList;
 * CollectSpecialPlaceSettingsAction uses it as the collector of the view model's settings flow.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.ui.setting.specialplace.adapter.SpecialPlaceSettingsAdapter

internal class SubmitSpecialPlaceListAction(
    private val adapter: SpecialPlaceSettingsAdapter
) : suspend (List<SpecialLandmarkSettingUiModel>) -> Unit {
    override suspend fun invoke(list: List<SpecialLandmarkSettingUiModel>) {
        adapter.submitList(list)
    }
}
