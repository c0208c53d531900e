/*
 * Feeds every app-theme list emitted by the fragment's view model into the adapter; collectLatest
 * drops unfinished handling when a newer list arrives.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import com.drasaren.tomodoko.ui.setting.mapcustomize.apptheme.AppThemeAdapter
import kotlinx.coroutines.flow.collectLatest

private suspend fun collectAppThemesCoroutine(fragment: MapOptionPageFragment, adaptor: AppThemeAdapter) {
    fragment.viewModel.appThemesFlow.collectLatest { themes ->
        adaptor.submitList(themes)
    }
}
