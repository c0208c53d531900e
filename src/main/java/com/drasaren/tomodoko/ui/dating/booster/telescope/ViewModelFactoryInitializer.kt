/*
 * Acts as a no-argument factory function that wraps a BoosterTelescopeFilterViewModel, built from
 * the host activity's Application, in a BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.dating.booster.telescope

import com.drasaren.tomodoko.ui.BaseViewModelFactory

// 建立 ViewModel 工廠
internal class ViewModelFactoryInitializer(
    private val fragment: BoosterTelescopeFilterFragment,
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        // Every invoke creates a new view model, and requireActivity throws if the fragment is not
        // attached to an activity.
        val vm = BoosterTelescopeFilterViewModel(
            fragment.requireActivity().application
        )
        return BaseViewModelFactory(vm)
    }
}
