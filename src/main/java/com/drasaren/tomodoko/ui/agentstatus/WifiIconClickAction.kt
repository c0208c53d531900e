/*
 * Binds a profile to a no-argument callback that reports a Wi-Fi disabled icon click to the
 * adapter.
 */
package com.drasaren.tomodoko.ui.agentstatus

import com.drasaren.tomodoko.data.user.AgentProfile

class WifiIconClickAction(
    private val adapter: AgentStatusAdapter,
    private val profile: AgentProfile
) : Function0<Unit> {
    override fun invoke() {
        adapter.onWifiDisabledIconClicked(profile)
    }
}
