/*
 * A pops count by type with an optional invitee, but no score.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep

@Keep
data class PopsFrom(
    val count: Int,
    val type: String,
    val invitee: PopsInvitee?
)
