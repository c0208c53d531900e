/*
 * Emits the selected moving effect item by collecting the effect list flow through
 * SelectedMovingEffectCollector, once per collection, so each collector gets its own upstream
 * collection.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectedMovingEffectFlow(private val movingEffectsFlow: Flow<List<MovingEffectUiModel>>) :
    Flow<MovingEffectItem?> {
    override suspend fun collect(collector: FlowCollector<MovingEffectItem?>) {
        movingEffectsFlow.collect(SelectedMovingEffectCollector(collector))
    }
}
