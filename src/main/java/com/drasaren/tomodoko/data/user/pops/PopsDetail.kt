/*
 * One pops breakdown entry by type, with an optional invitee.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep

@Keep
data class PopsDetail(
    val count: Int,
    val type: String,
    val score: Int,
    val invitee: PopsInvitee?
)
