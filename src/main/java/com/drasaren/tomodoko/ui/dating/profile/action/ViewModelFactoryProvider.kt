/*
 * Builds a BaseViewModelFactory around a new DatingUserInteractViewModel from the sheet's
 * application and targetProfile; requireActivity throws if the sheet is detached when invoked.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class ViewModelFactoryProvider(
    private val sheet: DatingUserInteractBottomSheet,
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            DatingUserInteractViewModel(
                sheet.requireActivity().application,
                sheet.targetProfile,
            )
        )
    }
}
