/*
 * Builds a deferred action that hides the keyboard, stores the target user's uid for focusing,
 * then dismisses this screen.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding

internal fun ChatRoomFragment.LocateUserAction(
    binding: FragmentChatRoomBinding,
    it: RoomAction
): () -> Unit {
    return {
        hideKeyboard(binding)
        // The action must be a LocateUser, or this cast throws when the lambda runs.
        focusTargetUid = (it as RoomAction.LocateUser).prop.uid
        dismiss()
    }
}
