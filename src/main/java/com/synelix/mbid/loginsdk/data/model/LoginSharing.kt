/*
 * Wraps a list of Cooky values as one login-sharing payload.
 */
package com.synelix.mbid.loginsdk.data.model

data class LoginSharing(val cookies: List<Cooky>)
