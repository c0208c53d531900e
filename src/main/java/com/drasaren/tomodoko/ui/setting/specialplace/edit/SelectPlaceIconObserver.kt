/*
 * Feeds each icon list emitted by the view model into the bottom sheet's icon adapter for as long
 * as the collecting coroutine runs.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.ui.setting.specialplace.adapter.PlaceIconAdapter
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SelectPlaceIconBottomSheet.observeIconList(adapter: PlaceIconAdapter) {
    viewModel.iconList.collectLatest {
        adapter.submitList(it)
    }
}
