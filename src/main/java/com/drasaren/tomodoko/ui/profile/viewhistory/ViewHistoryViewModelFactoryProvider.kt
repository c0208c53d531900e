/*
 * Builds a BaseViewModelFactory holding a new ViewHistoryViewModel. Unlike the opt-in provider,
 * this one also passes the fragment's isDatingMode() result, read once when the factory is built.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewHistoryViewModelFactoryProvider(private val fragment: ViewHistoryFragment) :
    () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            ViewHistoryViewModel(
                fragment.requireActivity().application,
                fragment.isDatingMode()
            )
        )
    }
}
