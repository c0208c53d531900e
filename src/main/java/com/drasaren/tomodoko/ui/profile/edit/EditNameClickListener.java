package com.drasaren.tomodoko.ui.profile.edit;

import android.view.View;

public final class EditNameClickListener implements View.OnClickListener {
    public final int id;
    public final EditNameFragment fragment;

    public EditNameClickListener(EditNameFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 runs the confirm handler and every nonzero id runs the cancel handler, so no id is
        // rejected.
        if (this.id != 0) {
            this.fragment.onCancelClicked(view);
        } else {
            this.fragment.onConfirmClicked(view);
        }
    }
}
