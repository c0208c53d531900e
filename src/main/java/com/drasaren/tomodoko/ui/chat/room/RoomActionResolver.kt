/*
 * Picks the action available for a chat room from its preview item: locate the user, block the
 * user, open group settings, or nothing.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.data.dating.DatingUser
import com.drasaren.tomodoko.data.user.AgentProfile

/**
 * Decides which room action, if any, applies to the given room, profile and user state.
 */
class RoomActionResolver(
    private val previewItem: RoomPreviewItem?,
    private val profiles: Map<Int, AgentProfile>?,
    private val datingUsers: List<DatingUser>?,
    private val isBlocked: Boolean,
    private val isDatingRoom: Boolean,
) {
    fun resolve(): RoomAction? {
        val dmUserProp = previewItem?.pmUserProps

        val friend = dmUserProp?.let { user -> profiles?.get(user.uid) }

        // In dating rooms, friendship means the DM partner's uid matches a dating user's id;
        // elsewhere, it means the uid has a profile entry. A missing list or map counts as not a
        // friend.
        val isDatingFriend = if (isDatingRoom) {
            datingUsers?.any { user -> dmUserProp != null && user.id == dmUserProp.uid } ?: false
        } else {
            friend != null
        }

        return when {
            previewItem != null && previewItem.isPrivateMessage -> when {
                dmUserProp == null -> null
                isDatingFriend -> RoomAction.LocateUser(dmUserProp)
                // Blocking is offered only when no block requester is recorded, the room isn't
                // blocked and no profile exists for the partner.
                previewItem.blockRequester == null && !isBlocked && friend == null ->
                    RoomAction.BlockUser(dmUserProp)
                else -> null
            }
            previewItem != null && previewItem.isGroupMessage -> RoomAction.GroupSetting(previewItem)
            else -> null
        }
    }
}
