/*
 * Click action for the expired-plan overlay. Kind 0 only dismisses the overlay. Any other kind
 * first shows FamilyPlanBottomSheet with the fragment's familyId, then dismisses.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import android.os.Bundle
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet
import com.drasaren.tomodoko.utility.popup

internal class FamilyPlanExpiredDismissAction(
    val fragment: FamilyPlanExpiredFragment,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.dismiss()
            else -> {
                val sheet = FamilyPlanBottomSheet()
                // Read while the fragment is still attached, before dismiss();
                // parentFragmentManager throws if the fragment has no manager.
                val fragmentManager = fragment.parentFragmentManager
                sheet.popup(
                    fragmentManager,
                    Bundle()
                        .apply {
                            // familyId!! throws when the fragment has no family id, so a non-zero
                            // kind needs that id to be set.
                            putLong("familyId", fragment.familyId!!)
                        })
                fragment.dismiss()
            }
        }
    }

}
