/*
 * Sends one moving-effect selection through the repository and turns the outcome into view-model
 * events. Each emitted value goes to a MovingEffectCollector, and the item is marked selected when
 * the flow ends.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import android.util.Log

import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onCompletion

suspend fun MovingEffectSelectionJob(
    model: MapCustomizationViewModel,
    item: MovingEffectItem,
    state: MutableStateFlow<*>,
    items: List<*>
) {
    // The first callback posts a false unlock result carrying the target and current CP.
    // onCompletion runs on success, error or cancellation alike.
    model.popsRepository.selectMovingEffect(
        item,
        { _, targetCP, currentCP ->
            model._unlockMovingEffectEvent.postValue(
                UnlockMovingEffectResult(
                    item,
                    false,
                    targetCP,
                    currentCP
                )
            )
        },
        { message -> Log.e("MapCustomizationViewModel", "fail to select moving effect: $message") }
    ).onCompletion {
        // The tapped effect is shown as selected once the request ends.
        model.selectMovingEffect(item)
    }.collect(MovingEffectCollector(model, item))
}
