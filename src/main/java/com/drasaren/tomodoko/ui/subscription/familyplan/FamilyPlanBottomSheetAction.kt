/*
 * Maps an integer id to one action on the family plan sheet, run when this object is invoked as a
 * no-argument function.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.ui.subscription.familyplan.invitation.InvitePlanMemberBottomSheet
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FamilyPlanBottomSheetAction(private val sheet: FamilyPlanBottomSheet, val id: Int) : () -> Unit {
    override fun invoke() {
        when (id) {
            // Id 0 unblocks the view model's UI and drops the sheet's tutorial reference.
            0 -> with(sheet){
                viewModel.blockAllUi(false)
                tutorial = null
            }
            // Id 1 and any id outside 0 to 3 both hide the sheet.
            1 -> { sheet.hideBottomSheet() }
            2 -> with(sheet) {
                InvitePlanMemberBottomSheet().popup(childFragmentManager)
            }
            // Id 3 accepts the invitation on an IO thread inside the sheet's lifecycle scope, so
            // the call is cancelled with that scope; its result is not used.
            3 -> sheet.lifecycleScope.launch(Dispatchers.IO) { sheet.viewModel.userRepository.acceptFamilyInvitation(sheet.viewModel.familyId) }
            else -> sheet.hideBottomSheet()
        }
    }
}
