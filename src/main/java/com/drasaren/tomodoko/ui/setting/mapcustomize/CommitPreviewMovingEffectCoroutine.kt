/*
 * Commits the previewed moving effect as the latest selection; with no preview, nothing is
 * emitted.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

private suspend fun commitPreviewMovingEffectCoroutine(viewModel: MapCustomizationViewModel) {
    viewModel.previewingMovingEffect.value?.let { previewing ->
        viewModel.latestSelectedMovingEffect.emit(previewing)
    }
}
