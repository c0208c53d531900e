package com.drasaren.tomodoko.ui.chat.room

import android.text.style.ClickableSpan
import android.view.View

/**
 * The link of the friend request prompt: opens the other member's dating profile, where the
 * request is sent.
 */
class BindPinnedMessageClickableSpan(private val fragment: ChatRoomFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        ChatRoomClickAction2(4, fragment)()
    }
}
