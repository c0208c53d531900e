/*
 * Supplies the factory for the sheet's membership view model, building a new MembershipViewModel
 * from the host activity's application on every call.
 */
package com.drasaren.tomodoko.ui.subscription.membership

import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.ui.BaseViewModelFactory

class MembershipViewModelFactoryProvider(private val sheet: MembershipBottomSheet) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val application = sheet.requireActivity().application
        val viewModel = MembershipViewModel(application)
        return BaseViewModelFactory(viewModel)
    }
}
