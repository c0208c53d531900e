/*
 * Hands each list from the page fragment's moving-effect flow to the adapter. It suspends while
 * the flow is collected, so it must be called from a coroutine.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectAdapter
import kotlinx.coroutines.flow.collectLatest

suspend fun MapOptionPageFragment.collectMovingEffects(movingEffectAdapter: MovingEffectAdapter) {
    viewModel.movingEffectsFlow.collectLatest(movingEffectAdapter::submitList)
}
