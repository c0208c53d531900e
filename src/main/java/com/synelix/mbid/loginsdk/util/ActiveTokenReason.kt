/*
 * Lists ten token outcomes, two SUCCESS_ values and eight FAILURE_ values, with no behavior.
 */
package com.synelix.mbid.loginsdk.util

enum class ActiveTokenReason {
    SUCCESS_REFRESH,
    SUCCESS_CACHE,
    FAILURE_NON_LOGIN,
    FAILURE_REFRESH,
    FAILURE_REFRESH_REVOKED,
    FAILURE_REFRESH_USED,
    FAILURE_REFRESH_INACTIVE,
    FAILURE_REFRESH_TOKEN_EXPIRED,
    FAILURE_UNKNOWN,
    FAILURE_LOGOUT,
}
