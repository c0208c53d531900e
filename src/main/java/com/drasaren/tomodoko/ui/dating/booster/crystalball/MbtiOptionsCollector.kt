/*
 * Submits each list emitted by the view model's mbtiOptions flow to the MBTI adapter, using a
 * SubmitListReference of type 1. invoke suspends for as long as the flow is collected.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

import kotlinx.coroutines.flow.collectLatest

class MbtiOptionsCollector(
    private val fragment: BoosterCrystalBallFilterFragment,
    private val adapter: MBTIFilterOptionAdapter
) {
    suspend operator fun invoke() {
        fragment.viewModel.mbtiOptions.collectLatest(SubmitListReference(adapter, 1))
    }
}
