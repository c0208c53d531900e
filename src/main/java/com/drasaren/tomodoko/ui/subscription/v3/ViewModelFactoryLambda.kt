/*
 * Supplies a factory that wraps a newly made SubscriptionViewModelV3. It calls requireActivity, so
 * it must run only while the sheet is attached.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryLambda(private val sheet: SubscriptionBottomSheetV3) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val application = sheet.requireActivity().application
        val viewModel = SubscriptionViewModelV3(application)
        return BaseViewModelFactory(viewModel)
    }
}
