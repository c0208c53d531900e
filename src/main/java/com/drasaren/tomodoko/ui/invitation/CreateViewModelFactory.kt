/*
 * Supplies a factory on each call, wrapping a new invitation view model tied to the sheet's
 * dismiss event.
 */
package com.drasaren.tomodoko.ui.invitation

import android.app.Application

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class CreateViewModelFactory(private val sheet: InvitationBottomSheet) :
    () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        // Throws if the sheet is not yet attached to an activity.
        val application: Application = sheet.requireActivity().application
        return BaseViewModelFactory(
            InvitationViewModel(
                application,
                sheet.dismissEvent
            )
        )
    }
}
