/*
 * Collects close-button visibility and passes each value to CloseButtonCollector; collectLatest
 * cancels an unfinished handler when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CloseButtonObserver(fragment: SpecialPlaceEditPageCollectionFragment, adapter: SpecialPlaceEditPageCollectionAdapter) = fragment.viewModel.isCloseButtonVisible.collectLatest { visible ->
    CloseButtonCollector(fragment, adapter, visible)
}
