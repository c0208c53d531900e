/*
 * Carries a followed user's id, RTSUserProp and online flag as one record.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

import com.drasaren.tomodoko.data.user.status.RTSUserProp

@Keep
data class FollowingAgentLoginState(val userId: String, val props: RTSUserProp, val online: Boolean)
