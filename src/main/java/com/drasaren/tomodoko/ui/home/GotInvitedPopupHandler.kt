/*
 * Shows the family-plan invitation popup for the first pending acknowledgement, then cancels the
 * coroutine scope it was given. Any non-null list therefore ends that scope's work after one call.
 */
package com.drasaren.tomodoko.ui.home

import android.os.Bundle
import com.google.gson.Gson
import com.drasaren.tomodoko.data.PopupDataFamily
import com.drasaren.tomodoko.data.PopupToAcknowledge
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyInvitation
import com.drasaren.tomodoko.ui.subscription.familyplan.events.GotInvitedIntoPlanFragment
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class GotInvitedPopupHandler(
    private val fragment: HomeFragment,
    private val scope: CoroutineScope
) {
    fun handle(popupsToAck: List<PopupToAcknowledge>?) {
        // A null list returns before the cancel below, leaving the scope running for a later call.
        if (popupsToAck == null) return

        // Only the first entry is shown. An empty list, or data that decodes to null, shows
        // nothing but still cancels the scope.
        popupsToAck.firstOrNull()?.let { popupToAck ->
            Gson().fromJson(
                popupToAck.data,
                PopupDataFamily::class.java
            )?.apply {
                GotInvitedIntoPlanFragment()
                    .popup(
                        fragment.childFragmentManager,
                        Bundle().apply {
                            // The invitation is built from the decoded family's id and manager,
                            // with the popup id stored beside it.
                            putParcelable(
                                "familyInvitation",
                                FamilyInvitation(family.id, family.familyManager)
                            )
                            putLong("popupId", popupToAck.id)
                        }
                    )
            }
        }

        scope.cancel()
    }
}
