/*
 * Submits each list emitted by the view model's signOptions flow to the astro sign adapter, using
 * a SubmitListReference of type 0. invoke suspends while the flow is being collected, and
 * collectLatest drops the handling of a value once a newer one arrives.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

import kotlinx.coroutines.flow.collectLatest

class AstroSignOptionsCollector(
    private val fragment: BoosterCrystalBallFilterFragment,
    private val adapter: AstroSignFilterOptionAdapter
) {
    suspend operator fun invoke() {
        fragment.viewModel.signOptions.collectLatest(SubmitListReference(adapter, 0))
    }
}
