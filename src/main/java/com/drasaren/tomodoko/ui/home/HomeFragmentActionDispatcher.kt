/*
 * Routes one untyped argument to a HomeFragment action, picked by the kind code fixed at
 * construction.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.Agent

class HomeFragmentActionDispatcher(
    private val receiver: HomeFragment,
    private val kind: Int
) : Function1<Any, Unit> {
    /**
     * Kind 0 takes a LatLng, 1 an Agent and any other value an AgentProfile; an argument of the
     * wrong type throws ClassCastException.
     */
    override fun invoke(argument: Any) = when (kind) {
        0 -> receiver.openMapNavigationIntent(argument as LatLng)
        1 -> receiver.openPMChatRoom(argument as Agent)
        else -> receiver.showInstantNotificationSettingBottomSheet(argument as AgentProfile)
    }
}
