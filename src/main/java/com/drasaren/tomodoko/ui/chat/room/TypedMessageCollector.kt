/*
 * Passes each typed-message value from the view model to inputTextSyncer, and collectLatest
 * cancels a still-running sync once a newer value arrives.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.google.android.material.textfield.TextInputLayout
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun ChatRoomFragment.typedMessageCollector(inputLayout: TextInputLayout, binding: FragmentChatRoomBinding, self: ChatRoomFragment) {
    self.viewModel.typedMessage
        .collectLatest {
            inputTextSyncer(it, inputLayout, binding, self)
        }
}
