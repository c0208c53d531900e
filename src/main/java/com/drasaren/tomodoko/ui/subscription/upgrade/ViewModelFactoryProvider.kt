/*
 * Builds the upgrade view model from the host application and wraps it in a factory.
 */
package com.drasaren.tomodoko.ui.subscription.upgrade

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(private val sheet: UpgradePlanBottomSheet) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        // requireActivity throws when no activity is attached, so call this only while attached.
        return sheet.requireActivity()
            .application
            .let(::UpgradePlanViewModel)
            .let(::BaseViewModelFactory)
    }
}
