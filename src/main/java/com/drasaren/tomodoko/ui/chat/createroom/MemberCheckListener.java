package com.drasaren.tomodoko.ui.chat.createroom;

import android.widget.CompoundButton;

import com.drasaren.tomodoko.ui.stay.uncehck.adapter.SelectFriendToTagAdapter;

/**
 * Checked-change listener for selector adapters, picked by type. It holds no adapter reference, so
 * each handler gets only the button and its new state.
 */
public final class MemberCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Type 2 is the only one constructed; any other value does nothing.
        switch (type) {
            case 2: {
                SelectFriendToTagAdapter.onCheckedChanged(compoundButton, isChecked);
                break;
            }
        }
    }

    public MemberCheckListener(int type) {
        this.type = type;
    }
}
