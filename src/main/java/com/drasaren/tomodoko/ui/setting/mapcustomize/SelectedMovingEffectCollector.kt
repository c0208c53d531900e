/*
 * Passes the item of the first selected moving effect in each emitted list to the wrapped
 * collector, or null when no entry is marked selected.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import kotlinx.coroutines.flow.FlowCollector

class SelectedMovingEffectCollector(private val movingEffectCollector: FlowCollector<MovingEffectItem?>) : FlowCollector<List<MovingEffectUiModel>> {
    override suspend fun emit(value: List<MovingEffectUiModel>) {
        value.find { it.isSelected }.let { movingEffectCollector.emit(it?.item) }
    }
}
