/*
 * Picks which profile the private message room's profile button opens, or no action for a missing
 * or non-private room.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.RoomPreviewItem

class ProfileButtonResolver {
    fun resolve(
        room: RoomPreviewItem?,
        isDatingMode: Boolean,
        isNormalOverride: Boolean,
        isDatingOverride: Boolean,
    ): ProfileButtonAction? = when {
        room == null -> null
        !room.isPrivateMessage -> null
        // isNormalOverride outranks isDatingMode: when set, isDatingOverride alone decides, so
        // override true with dating override false gives NormalProfile even in dating mode.
        isNormalOverride -> {
            if (!isDatingOverride) {
                ProfileButtonAction.NormalProfile
            } else {
                ProfileButtonAction.DatingProfile
            }
        }

        isDatingMode -> ProfileButtonAction.DatingProfile
        else -> ProfileButtonAction.NormalProfile
    }
}
