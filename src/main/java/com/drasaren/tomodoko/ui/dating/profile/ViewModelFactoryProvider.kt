/*
 * A supplier that creates a DatingProfileViewModel from the hosting activity's application and the
 * sheet's target profile, wrapped in a BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(
    private val sheet: DatingProfileBottomSheet
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        // requireActivity throws if the sheet is not attached, so invoke only after attachment.
        val application = sheet.requireActivity().application
        val viewModel = DatingProfileViewModel(application, sheet.targetProfile)
        return BaseViewModelFactory(viewModel)
    }
}
