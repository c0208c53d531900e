/*
 * Click listener that routes a clicked view to one of three photo-option handlers on
 * DatingProfilePictureFragment, selected by the id given at construction.
 */
package com.drasaren.tomodoko.ui.profile.edit;

import android.view.View;

public final class DatingPictureClickListener implements View.OnClickListener {
    public final int id;
    public final DatingProfilePictureFragment fragment;

    public DatingPictureClickListener(DatingProfilePictureFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        // Ids 0 and 1 pick the first two handlers; every other id, including negative ones, goes
        // to showPhotoOptions$lambda$3$lambda$2.
        if (i == 0) {
            DatingProfilePictureFragment.showPhotoOptions$lambda$3$lambda$0(this.fragment, view);
        } else if (i == 1) {
            DatingProfilePictureFragment.showPhotoOptions$lambda$3$lambda$1(this.fragment, view);
        } else {
            DatingProfilePictureFragment.showPhotoOptions$lambda$3$lambda$2(this.fragment, view);
        }
    }
}
