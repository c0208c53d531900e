/*
 * Mirrors the view model's previewed app theme into the preview view, skipping null values.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import kotlinx.coroutines.flow.collectLatest

suspend fun MapCustomizationBottomSheet.PreviewingAppThemeCollector() {
    viewModel.previewingAppTheme.collectLatest { appThemeItem ->
        appThemeItem?.let {
            binding.mapOptionPreview.updateAppTheme(it)
        }
    }
}
