/*
 * Returns the DatingAgentFilterManager on demand, fetching it through getInstance with the view
 * model's appContext on every call rather than keeping a reference.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

import com.drasaren.tomodoko.ui.dating.booster.DatingAgentFilterManager

class FilterManagerProvider(
    private val viewModel: BoosterCrystalBallFilterViewModel
): () -> DatingAgentFilterManager {
    override fun invoke(): DatingAgentFilterManager {
        return DatingAgentFilterManager.getInstance(
            viewModel.appContext
        )
    }
}
