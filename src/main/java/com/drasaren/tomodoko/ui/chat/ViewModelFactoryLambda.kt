/*
 * Builds a BaseViewModelFactory wrapping a new RoomListBottomSheetViewModel made from the sheet's
 * application. requireActivity throws if the sheet is detached.
 */
package com.drasaren.tomodoko.ui.chat

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryLambda(
    private val sheet: RoomListBottomSheet,
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> =
        BaseViewModelFactory(RoomListBottomSheetViewModel(sheet.requireActivity().application))
}
