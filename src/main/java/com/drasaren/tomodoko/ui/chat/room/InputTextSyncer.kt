/*
 * Keeps the message input matching inputText and sets the send button's mode. Blank text gives the
 * Close state and non-blank text gives the Send state, each with its own click listener.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import com.drasaren.tomodoko.ui.chat.component.SendMessageButton

fun inputTextSyncer(
    inputText: String,
    messageEditText: TextInputLayout,
    binding: FragmentChatRoomBinding,
    fragment: ChatRoomFragment
) {
    // Trimmed values are compared, so a field holding "hi " with inputText "hi" is left as it is.
    if (messageEditText.editText?.text?.toString()?.trim() != inputText.trim()) {
        messageEditText.editText?.setText(inputText)
    }
    binding.run {
        btnSwitchInput.visibility = View.GONE
        btnSend.run {
            if (inputText.isBlank()) {
                setState(SendMessageButton.SendButtonState.Close)
                // The argument order, binding then fragment, picks a different
                // ChatRoomClickListener constructor than the send branch below.
                setOnClickListener(ChatRoomClickListener(binding, fragment))
            } else {
                setState(SendMessageButton.SendButtonState.Send)
                setOnClickListener(ChatRoomClickListener(fragment, binding))
            }
        }
    }
}
