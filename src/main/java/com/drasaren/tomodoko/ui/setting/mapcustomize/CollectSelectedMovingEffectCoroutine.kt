/*
 * Persists the latest selected moving effect's type via the user repository, routing failures to
 * LogMovingEffectErrorFunction.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

private suspend fun collectSelectedMovingEffectCoroutine(
    viewModel: MapCustomizationViewModel
) {
    // Null means nothing has been selected yet, so no request is made.
    val item = viewModel.latestSelectedMovingEffect.value ?: return
    viewModel.requestFow(
        showLoading = false,
        request = { viewModel.userRepository.setMovingEffect(type = item.type) },
        onError = LogMovingEffectErrorFunction
    ).collect(MapCustomizationCollector.INSTANCE)
}
