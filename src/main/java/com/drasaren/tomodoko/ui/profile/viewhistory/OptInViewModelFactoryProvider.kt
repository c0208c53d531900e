/*
 * Builds a BaseViewModelFactory holding a new ViewHistoryViewModel made from the activity's
 * application; requireActivity throws if the fragment is not attached.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class OptInViewModelFactoryProvider(private val fragment: ViewHistoryOptInFragment) :
    () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            ViewHistoryViewModel(
                fragment.requireActivity().application
            )
        )
    }
}
