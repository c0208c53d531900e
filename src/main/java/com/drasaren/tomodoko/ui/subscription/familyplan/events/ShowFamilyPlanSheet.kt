/*
 * Opens FamilyPlanBottomSheet with familyId stored under the key "familyId" in its arguments, then
 * closes the invitation dialog.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import android.os.Bundle
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet
import com.drasaren.tomodoko.utility.popup

internal class ShowFamilyPlanSheet(
    private val fragment: GotInvitedIntoPlanFragment,
    private val familyId: Long,
) : () -> Unit {
    override fun invoke() {
        // The sheet goes on parentFragmentManager, not on this dialog's own manager, so it stays
        // open when the dialog is dismissed right after.
        FamilyPlanBottomSheet().popup(
            fragment.parentFragmentManager,
            Bundle().apply { putLong("familyId", familyId) },
        )
        fragment.dismiss()
    }
}
