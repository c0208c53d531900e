/*
 * Wraps an optional AgentProfile; callers must handle a null profile.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class SimpleProfile(
    val profile: AgentProfile?
)
