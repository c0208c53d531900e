/*
 * Bundles chat-room arguments as a Parcelable; only type is required, and roomId, title and
 * pmUserProps default to null.
 */
package com.drasaren.tomodoko.data.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatRoomArgs(
    val type: String,
    val roomId: String? = null,
    val title: String? = null,
    val pmUserProps: RoomMemberProp? = null,
) : Parcelable
