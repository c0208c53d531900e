/*
 * Navigates to the shake invitation screen, passing the add-friend event type taken from the
 * action's extras.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.acps.ACPSActionData
import com.drasaren.tomodoko.utility.findNavController

class AddFriendInvitationJob(
    private val actionData: ACPSActionData,
    private val mainActivity: MainActivity
) {
    fun run() {

        // A missing extra or key passes an empty string.
        val eventType = actionData.extra?.get("addFriendEvent")?.asString ?: ""
        mainActivity.findNavController().navigate(
            MainGraphDirections.actionGlobalToShakeInvitationFragment(eventType)
        )

    }
}
