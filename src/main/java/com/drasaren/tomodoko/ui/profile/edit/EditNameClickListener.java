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
        // Id 0 runs onViewCreated$lambda$0 and every nonzero id runs onViewCreated$lambda$1, so no
        // id is rejected.
        if (this.id != 0) {
            EditNameFragment.onViewCreated$lambda$1(this.fragment, view);
        } else {
            EditNameFragment.onViewCreated$lambda$0(this.fragment, view);
        }
    }
}
