/*
 * Maps an optional agent profile to its view-history flag, and returns false when the profile is
 * null.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.drasaren.tomodoko.data.user.AgentProfile

internal object ViewHistoryEnabledMapper : (AgentProfile?) -> Boolean {
    override fun invoke(profile: AgentProfile?): Boolean {
        return profile?.isViewHistoryEnabled ?: false
    }
}
