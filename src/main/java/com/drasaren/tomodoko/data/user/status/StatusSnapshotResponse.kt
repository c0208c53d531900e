/*
 * Wraps one UserStatusSnapshot under a status property, with names preserved by @Keep.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep

@Keep
data class StatusSnapshotResponse(
    val status: UserStatusSnapshot
)
