/*
 * Holds a friend-request outcome: the profile and an optional code.
 */
package com.drasaren.tomodoko.ui.invitation

import androidx.annotation.Keep

import com.drasaren.tomodoko.data.user.AgentProfile

@Keep
data class DealWithFriendRequestResult(val profile: AgentProfile, val code: Int? = null)
