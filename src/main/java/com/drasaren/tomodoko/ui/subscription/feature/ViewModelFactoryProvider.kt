/*
 * Supplies a factory wrapping a new subscription view model built on the fragment's application;
 * requireActivity throws if the fragment is detached.
 */
package com.drasaren.tomodoko.ui.subscription.feature

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(private val fragment: FeatureBasedSubscriptionFragment) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return fragment.run {
            return@invoke BaseViewModelFactory(FeatureBasedSubscriptionViewModel(requireActivity().application))
        }
    }
}
