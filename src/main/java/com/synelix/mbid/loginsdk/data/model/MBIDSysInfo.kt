/*
 * Pairs optional login-sharing cookies with a nullable timestamp that defaults to zero.
 */
package com.synelix.mbid.loginsdk.data.model

data class MBIDSysInfo(
    val loginSharing: LoginSharing?,
    val timestamp: Long? = 0L
)
