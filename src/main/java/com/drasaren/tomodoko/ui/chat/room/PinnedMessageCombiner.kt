/*
 * Maps room state to at most one pinned message: loading, blocked, missing or non-private rooms
 * get none, explore-mode rooms involving a mutual get a friend request prompt, and other private
 * rooms get a block reminder until dismissed.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.RoomPreviewItem

/**
 * Decides which pinned message, if any, a private message room shows.
 */
class PinnedMessageCombiner {

    fun combine(
        isBlocked: Boolean,
        room: RoomPreviewItem?,
        isLoading: Boolean,
        userName: String?,
        isDismissed: Boolean,
    ): PinnedMessage? {
        val privateMessageRoomProps = room?.pmProps
        // mode is null when either the room or its pmProps is null, so it then never equals
        // "explore".
        val mode = if (room != null && privateMessageRoomProps != null) privateMessageRoomProps.mode else null
        val isPmRoomInExploreMode = mode == "explore"
        val isMutualInvolved = room != null && room.isMutualInvolved
        // Case order matters: isLoading is checked first, so a blocked room that is still loading
        // also yields null.
        return when {
            isLoading -> null
            isBlocked -> {
                null
            }

            room == null -> {
                null
            }

            !room.isPrivateMessage -> {
                null
            }

            isPmRoomInExploreMode && isMutualInvolved -> {
                PinnedMessage.FriendRequestPrompt
            }

            // An explore-mode room without a mutual reaches else and gets nothing, since this case
            // needs non-explore mode.
            !isPmRoomInExploreMode && !isDismissed -> {
                PinnedMessage.BlockReminder(userName)
            }

            else -> {
                null
            }
        }
    }
}
