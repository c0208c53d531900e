/*
 * Sets the bottom margin of the chat room's bottom panel by writing it into the panel's
 * ConstraintLayout params, which are then reapplied to the view.
 */
package com.drasaren.tomodoko.ui.chat.room

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding

class BottomMarginUpdater(private val binding: FragmentChatRoomBinding) {
    suspend fun update(bottomMargin: Int) {
        binding.botPanel.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.bottomMargin = bottomMargin
        }
    }
}
