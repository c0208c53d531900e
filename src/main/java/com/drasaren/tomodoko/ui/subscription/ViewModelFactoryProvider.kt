/*
 * Builds a fresh SubscriptionViewModel on every call, wraps it in a factory, and throws if the
 * fragment is detached.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class ViewModelFactoryProvider(
    private val fragment: SubscriptionBottomSheetV2
) {
    operator fun invoke(): BaseViewModelFactory<*> {
        return fragment.requireActivity().let {
            val model = SubscriptionViewModel(it.application)
            BaseViewModelFactory(model)
        }
    }
}
