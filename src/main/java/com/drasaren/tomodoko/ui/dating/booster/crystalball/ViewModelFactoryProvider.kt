/*
 * Builds a new BoosterCrystalBallFilterViewModel from the host activity's application on each call
 * and wraps it in a BaseViewModelFactory. requireActivity throws IllegalStateException if the
 * fragment is not attached.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(
    private val fragment: BoosterCrystalBallFilterFragment
): () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            BoosterCrystalBallFilterViewModel(
                fragment.requireActivity().application
            )
        )
    }
}
