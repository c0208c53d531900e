/*
 * Keeps the preview's moving effect in step with the view model; a newer value cancels an
 * unfinished update.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import kotlinx.coroutines.flow.collectLatest

suspend fun MapCustomizationBottomSheet.PreviewingMovingEffectCollector() {
    viewModel.previewingMovingEffect.collectLatest { movingEffectItem ->
        movingEffectItem?.let {
            binding.mapOptionPreview.updateMovingEffect(it)
        }
    }
}
