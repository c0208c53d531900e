/*
 * Builds a view model factory for the sheet, creating a new SendGiftViewModel from the activity's
 * application on each call.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class SendGiftViewModelFactoryProvider(
    private val sheet: SendGiftBottomSheet,
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> =
        BaseViewModelFactory(
            SendGiftViewModel(
                sheet.requireActivity().application,
            ),
        )
}
