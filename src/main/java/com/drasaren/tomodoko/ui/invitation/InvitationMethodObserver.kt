/*
 * Collects the view model's invitation method list and passes each emitted value to a
 * SubmitInvitationMethodListLambda built for this sheet.
 */
package com.drasaren.tomodoko.ui.invitation

import kotlinx.coroutines.flow.collectLatest

class InvitationMethodObserver(private val sheet: InvitationBottomSheet) {
    suspend operator fun invoke() {
        sheet.viewModel.invitationMethodList.collectLatest(SubmitInvitationMethodListLambda(sheet))
    }
}
