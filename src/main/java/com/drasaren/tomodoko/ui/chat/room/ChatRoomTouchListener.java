package com.drasaren.tomodoko.ui.chat.room;

import android.view.MotionEvent;
import android.view.View;

import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding;

public final class ChatRoomTouchListener implements View.OnTouchListener {
    public final int type;
    // The meaning of these three depends on type; see onTouch for their casts.
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Type 0 expects view, fragment, binding, in that order; no other type is constructed and
        // it consumes nothing. The result tells Android whether the touch was consumed.
        switch (type) {
            case 0: {
                return ChatRoomFragment.onHideKeyboardTouch((View) first, (ChatRoomFragment) second, (FragmentChatRoomBinding) third, view, motionEvent);
            }
            default: {
                return false;
            }
        }
    }

    public ChatRoomTouchListener(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
