package com.drasaren.tomodoko.ui.chat.createroom;

import android.widget.CompoundButton;

import com.drasaren.tomodoko.ui.pops.prompt.ComebackInviteeSelectorAdapter;
import com.drasaren.tomodoko.ui.stay.uncehck.adapter.SelectFriendToTagAdapter;
import com.drasaren.tomodoko.widget.WidgetTargetSelectorAdapter;

/**
 * Shared checked-change listener for four selector adapters, picked by type. It holds no adapter
 * reference, so each handler gets only the button and its new state.
 */
public final class MemberCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Types 0 to 2 are explicit; any other value reaches the widget selector handler.
        switch (type) {
            case 0: {
                MemberSelectorAdapter.ViewHolder.onCheckedChanged(compoundButton, z);
                break;
            }
            case 1: {
                ComebackInviteeSelectorAdapter.ViewHolder.ignoreCheckedChange(compoundButton, z);
                break;
            }
            case 2: {
                SelectFriendToTagAdapter.ViewHolder.onCheckedChanged(compoundButton, z);
                break;
            }
            default: {
                WidgetTargetSelectorAdapter.ViewHolder.onCheckedChangedNoOp(compoundButton, z);
                break;
            }
        }
    }

    public MemberCheckListener(int i) {
        this.type = i;
    }
}
