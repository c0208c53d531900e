/*
 * Opens the chat notification prompt bottom sheet in the child fragment manager, returning early
 * when one is already attached there.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.ui.chat.ChatNotificationPromptFragment
import com.drasaren.tomodoko.utility.popup

suspend fun ChatRoomFragment.notificationPromptChecker(self: ChatRoomFragment) {
    self.childFragmentManager.fragments.find { it is ChatNotificationPromptFragment }
        ?.let { return }

    val bottomSheet = ChatNotificationPromptFragment()
    bottomSheet.popup(self.childFragmentManager)
}
