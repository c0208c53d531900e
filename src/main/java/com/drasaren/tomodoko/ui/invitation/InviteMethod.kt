/*
 * Enumerates the ways an invitation can be sent to someone.
 */
package com.drasaren.tomodoko.ui.invitation

enum class InviteMethod {
    SCAN_QR,
    HANDLE,
    EMAIL,
    PHONE,

    CONTACT,
    SHAKE,

    SHARE_INTENT
}
