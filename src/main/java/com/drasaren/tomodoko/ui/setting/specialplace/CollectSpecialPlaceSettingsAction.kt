/*
 * Collects the prompt sheet's view-model settings flow and hands each emitted list to the adapter
 * through SubmitSpecialPlaceListAction.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.ui.setting.specialplace.adapter.SpecialPlaceSettingsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectSpecialPlaceSettingsAction(
    private val sheet: SpecialPlacesPromptBottomSheet,
    private val adapter: SpecialPlaceSettingsAdapter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest suspends until the flow ends or the scope is cancelled, and abandons an
        // unfinished submission when a newer list arrives.
        sheet.viewModel.specialPlaceSettings.collectLatest(SubmitSpecialPlaceListAction(adapter))
    }
}
