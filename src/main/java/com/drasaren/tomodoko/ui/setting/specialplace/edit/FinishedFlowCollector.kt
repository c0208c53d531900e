package com.drasaren.tomodoko.ui.setting.specialplace.edit

import kotlinx.coroutines.flow.collectLatest

// Collects the view model's finished flow, handing only the latest value to DismissOnTrueCollector.
internal suspend fun collectFinished(fragment: SpecialPlaceEditPageCollectionFragment) {
    // collectLatest cancels the collector's work for an older value when a newer one arrives.
    fragment.viewModel.finished.collectLatest { DismissOnTrueCollector(fragment, it) }
}
