/*
 * Collects the Boolean results of a moving-effect selection flow and passes each one into the view
 * model's state for the item it was built with.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import kotlinx.coroutines.flow.FlowCollector

class MovingEffectCollector(
    val model: MapCustomizationViewModel,
    val item: MovingEffectItem
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleSelection(value)
    }

    suspend fun handleSelection(value: Boolean) {
        model.latestSelectedMovingEffect.emit(item)
        // A false value still records the item above but posts no unlock event.
        if (value) {
            model._unlockMovingEffectEvent.postValue(
                UnlockMovingEffectResult(
                    item,
                    true
                )
            )
        }
    }
}
