/*
 * Supplies the view model's filter manager on demand, fetching the shared instance for the view
 * model's application context on every call.
 */
package com.drasaren.tomodoko.ui.dating.booster.radar

import com.drasaren.tomodoko.ui.dating.booster.DatingAgentFilterManager

class FilterManagerProvider(
    private val model: BoosterRadarFilterViewModel
) : () -> DatingAgentFilterManager {
    override fun invoke(): DatingAgentFilterManager {
        return DatingAgentFilterManager.getInstance(model.appContext)
    }
}
