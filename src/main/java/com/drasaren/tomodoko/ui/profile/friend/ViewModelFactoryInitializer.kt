/*
 * Builds the view-model factory for the sheet from the activity's application and the sheet's
 * friendListResult. It must run while the sheet is attached, because requireActivity throws
 * otherwise.
 */
package com.drasaren.tomodoko.ui.profile.friend

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class ViewModelFactoryInitializer(
    private val sheet: FriendListInProfileBottomSheet,
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            FriendListInProfileViewModel(
                sheet.requireActivity().application,
                sheet.friendListResult,
            )
        )
    }
}
