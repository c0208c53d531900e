package com.drasaren.tomodoko.ui.profile.card

import com.drasaren.tomodoko.ui.BaseViewModelFactory

/**
 * Builds the view-model factory on demand, wrapping a new ProfileCardViewModel created from the
 * sheet's activity application each time it is called.
 */
class ProfileCardViewModelFactoryProvider(private val sheet: ProfileCardBottomSheet) :
    () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        // requireActivity throws unless the sheet is attached, so this must not run before
        // attachment.
        return BaseViewModelFactory(
            ProfileCardViewModel(sheet.requireActivity().application)
        )
    }
}
