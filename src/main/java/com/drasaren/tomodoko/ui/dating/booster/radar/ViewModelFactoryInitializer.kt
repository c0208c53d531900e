/*
 * Builds the factory for the filter screen's view model, creating a new view model from the
 * hosting activity's application on each call; requireActivity throws if the fragment is detached.
 */
package com.drasaren.tomodoko.ui.dating.booster.radar

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryInitializer(
    private val fragment: BoosterRadarFilterFragment
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        val application = fragment.requireActivity().application
        return BaseViewModelFactory(
            BoosterRadarFilterViewModel(application)
        )
    }
}
