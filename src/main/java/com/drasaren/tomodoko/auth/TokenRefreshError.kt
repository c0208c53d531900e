package com.drasaren.tomodoko.auth

/**
 * Reasons a token refresh can fail.
 */
enum class TokenRefreshError {
    // The token has been revoked.
    TOKEN_REVOKED,

    // The token has failed to be refreshed.
    TOKEN_REFRESH_FAIL,

    // The token has failed to be refreshed and the reason is unknown.
    UNKNOWN
}
