/*
 * Invitee id with an optional name and picture URL.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep

@Keep
data class PopsInvitee(
    val id: Int,
    val name: String?,
    val picture_url: String?
) {
    /**
     * Gives the same text as the data class default.
     */
    override fun toString(): String {
        return "PopsInvitee(id=$id, name=$name, picture_url=$picture_url)"
    }
}
