/*
 * Builds the view model factory for the fragment from a view model made with the activity's
 * application and the fragment's product id.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class ViewModelFactoryCreator(
    private val fragment: SubPaywallFragmentT1,
) : () -> BaseViewModelFactory<*> {
    /**
     * requireActivity throws if the fragment is not attached, so this must run after attachment.
     */
    override fun invoke(): BaseViewModelFactory<*> =
        BaseViewModelFactory(SubPageTemplate1ViewModel(fragment.requireActivity().application, fragment.productId))
}
