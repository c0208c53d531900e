/*
 * Handles two chat-room clicks on the same fragment and binding. One click defers work on the
 * message field through a posted runnable, and the other sends the typed text.
 */
package com.drasaren.tomodoko.ui.chat.room;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding;

public final class ChatRoomClickListener implements View.OnClickListener {
    public final int type;
    public final FragmentChatRoomBinding binding;
    public final ChatRoomFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // Posting queues the ViewDismissRunnable (type 2) on the message field's queue, so
                // it runs after the current click event finishes rather than inside it.
                TextInputEditText messageEditText = binding.messageEditText;
                messageEditText.post(new ViewDismissRunnable(messageEditText, fragment, 2));
                break;
            }
            default: {
                fragment.sendTextMessage(binding);
                break;
            }
        }
    }

    /**
     * The binding-then-fragment order builds type 0, the deferred message-field action.
     */
    public ChatRoomClickListener(FragmentChatRoomBinding binding, ChatRoomFragment fragment) {
        this.type = 0;
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The fragment-then-binding order builds type 1, which sends the text message through the
     * fragment.
     */
    public ChatRoomClickListener(ChatRoomFragment fragment, FragmentChatRoomBinding binding) {
        this.type = 1;
        this.fragment = fragment;
        this.binding = binding;
    }
}
