/*
 * Supplies the view-model factory of SubscriptionBottomSheet: each call builds a new
 * SubscriptionViewModel from the application and the sheet's two product-ID arguments, wrapped in
 * BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.subscription

import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.ui.BaseViewModelFactory

class SubscriptionFactoryInitializer(private val subscriptionSheet: SubscriptionBottomSheet) :
    () -> ViewModelProvider.Factory by {
        BaseViewModelFactory(
            SubscriptionViewModel(
                subscriptionSheet.requireActivity().application,
                subscriptionSheet.plusProductId,
                subscriptionSheet.premiumProductId
            )
        )
    }
