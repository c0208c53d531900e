/*
 * Click listener that sends a clicked view to one of three photo-option handlers on
 * ProfilePictureEditFragment, picked by the id fixed at construction.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture;

import android.view.View;

public final class ProfilePictureClickListener implements View.OnClickListener {
    public final int id;
    public final ProfilePictureEditFragment fragment;

    public ProfilePictureClickListener(ProfilePictureEditFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        // Ids 0 and 1 select lambda$0 and lambda$1; any other id falls through to
        // showPhotoOptions$lambda$2$lambda$2.
        if (i == 0) {
            ProfilePictureEditFragment.showPhotoOptions$lambda$2$lambda$0(this.fragment, view);
        } else if (i == 1) {
            ProfilePictureEditFragment.showPhotoOptions$lambda$2$lambda$1(this.fragment, view);
        } else {
            ProfilePictureEditFragment.showPhotoOptions$lambda$2$lambda$2(this.fragment, view);
        }
    }
}
