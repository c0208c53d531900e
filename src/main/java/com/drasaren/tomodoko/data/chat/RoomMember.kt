/*
 * Describes a room member by user id, props and an optional read cursor.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class RoomMember(
        val userId: String,
        val props: RoomMemberProp,
        val readCursor: String?,
)
