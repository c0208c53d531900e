/*
 * Four authentication states, including AUTHED_BUT_NOT_INITIALIZED and UNKNOWN; ordinals follow
 * declaration order.
 */
package com.drasaren.tomodoko.enums

enum class AuthState {
    AUTHED,
    AUTHED_BUT_NOT_INITIALIZED,
    UNAUTHED,
    UNKNOWN
}
