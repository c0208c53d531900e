/*
 * Suspend callback that pops up the chat notification prompt in the home fragment's child fragment
 * manager, skipping it when one is already attached there.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.chat.ChatNotificationPromptFragment
import com.drasaren.tomodoko.utility.popup

class ChatNotificationPromptLauncher(private val fragment: HomeFragment) : suspend () -> Unit {
    override suspend fun invoke() {
        if (fragment.childFragmentManager.fragments.find { it is ChatNotificationPromptFragment } != null) {
            return
        }
        ChatNotificationPromptFragment().popup(fragment.childFragmentManager)
    }
}
