/*
 * Builds the paywall's view model factory. It creates a SubPaywallViewModelT2 from the fragment's
 * application, default billing period, onboarding flag and product id, then wraps that model in a
 * BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(private val fragment: SubPaywallFragmentT3) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        val application = fragment.requireActivity().application
        val initialBillingPeriod = fragment.defaultBillingPeriod
        val isOneTrialOnly = fragment.isOnBoarding
        val productId = fragment.productId

        // A new model is built on every invoke, so each call returns a factory around a fresh
        // instance.
        val viewModel = SubPaywallViewModelT2(
            application = application,
            defaultPlan = initialBillingPeriod,
            isOnBoarding = isOneTrialOnly,
            productId = productId
        )
        return BaseViewModelFactory(viewModel)
    }
}
