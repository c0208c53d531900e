/*
 * Maps clicks on the menu items of the edit-mark screen to six numbered static menu handlers on
 * the fragment, with the handler chosen by the action code stored at construction.
 */
package com.drasaren.tomodoko.ui.stay.uncehck;

import android.view.View;

public final class EditMarkMenuClickListener implements View.OnClickListener {
    public final int action;
    public final EditMarkFragment fragment;

    public EditMarkMenuClickListener(EditMarkFragment editMarkFragment, int action) {
        this.action = action;
        this.fragment = editMarkFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        EditMarkFragment editMarkFragment = this.fragment;
        // Codes 0 to 4 call the handler with the same number; every other value, for example 5, 9
        // or -1, calls handler 5.
        switch (action) {
            case 0:
                EditMarkFragment.onMenuClick0(editMarkFragment, view);
                return;
            case 1:
                EditMarkFragment.onMenuClick1(editMarkFragment, view);
                return;
            case 2:
                EditMarkFragment.onMenuClick2(editMarkFragment, view);
                return;
            case 3:
                EditMarkFragment.onMenuClick3(editMarkFragment, view);
                return;
            case 4:
                EditMarkFragment.onMenuClick4(editMarkFragment, view);
                return;
            default:
                EditMarkFragment.onMenuClick5(editMarkFragment, view);
                return;
        }
    }
}
