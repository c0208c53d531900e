/*
 * Feeds each map-type list from the fragment's view model into the adapter, restarting on every
 * newer emission via collectLatest.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import com.drasaren.tomodoko.ui.setting.mapcustomize.maptype.MapTypeAdapter
import kotlinx.coroutines.flow.collectLatest

private suspend fun collectMapTypesCoroutine(fragment: MapOptionPageFragment, adaptor: MapTypeAdapter) {
    fragment.viewModel.mapTypesFlow.collectLatest { types ->
        adaptor.submitList(types)
    }
}
