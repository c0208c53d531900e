/*
 * Pushes each non-null previewed map type into the preview; a null leaves it unchanged.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import kotlinx.coroutines.flow.collectLatest

suspend fun MapCustomizationBottomSheet.PreviewingMapTypeCollector() {
    viewModel.previewingMapType.collectLatest { mapTypeItem ->
        mapTypeItem?.let {
            binding.mapOptionPreview.updateMapType(it)
        }
    }
}
