/*
 * Carries an invitation response's nullable code alongside a required agent profile.
 */
package com.drasaren.tomodoko.ui.contacts.add

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.AgentProfile

@Keep
data class InvitationResType(
        val code: Int?,
        val agent: AgentProfile
)
