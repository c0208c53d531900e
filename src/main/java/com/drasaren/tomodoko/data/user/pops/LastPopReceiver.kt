/*
 * Describes a receiver by an optional uid and an optional AgentProfile, both nullable.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.AgentProfile

@Keep
data class LastPopReceiver(
    val uid: Int?,
    val profile: AgentProfile?
)
