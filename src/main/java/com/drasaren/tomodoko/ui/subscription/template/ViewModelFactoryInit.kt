/*
 * Builds a view model factory for the T2 paywall and creates a fresh SubPaywallViewModelT2 on each
 * call from the fragment's application, default plan, onboarding flag and product id.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryInit(private val fragment: SubPaywallFragmentT2) :
    () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            viewModel = SubPaywallViewModelT2(
                application = fragment.requireActivity().application,
                defaultPlan = fragment.defaultBillingPeriod,
                isOnBoarding = fragment.isOnBoarding,
                productId = fragment.productId
            )
        )
    }
}
