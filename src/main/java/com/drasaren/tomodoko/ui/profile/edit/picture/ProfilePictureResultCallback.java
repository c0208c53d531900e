/*
 * Activity-result callback for ProfilePictureEditFragment. The id given at construction decides
 * how the untyped result is cast and which static handler receives it.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

public final class ProfilePictureResultCallback implements ActivityResultCallback {
    public final int id;
    public final ProfilePictureEditFragment fragment;

    public ProfilePictureResultCallback(ProfilePictureEditFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    // id selects the launcher whose result type is delivered
    @Override
    public final void onActivityResult(Object result) {
        int i = this.id;
        // Id 0 expects a permission Map, id 1 an ActivityResult, and any other id a Uri. A result
        // of the wrong type throws ClassCastException.
        if (i == 0) {
            ProfilePictureEditFragment.setupLaunchers$lambda$1(this.fragment, (Map) result);
        } else if (i == 1) {
            ProfilePictureEditFragment.setupLaunchers$lambda$0(this.fragment, (ActivityResult) result);
        } else {
            ProfilePictureEditFragment.onImageUriResult(this.fragment, (Uri) result);
        }
    }
}
