/*
 * Serves both fragment results and activity results for DatingProfilePictureFragment. Fragment
 * results go to handleFragmentResult whatever the id. Activity results are cast by id and passed
 * to the matching static handler.
 */
package com.drasaren.tomodoko.ui.profile.edit;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import java.util.Map;

public final class DatingPictureResultListener implements FragmentResultListener, ActivityResultCallback {
    public final int id;
    public final DatingProfilePictureFragment fragment;

    public DatingPictureResultListener(DatingProfilePictureFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    // id selects the launcher whose result type is delivered
    @Override
    public final void onActivityResult(Object result) {
        int i = this.id;
        // The cast must match the launcher's result type: id 1 expects a Map, id 2 an
        // ActivityResult, and any other id, including 0, a Uri. A mismatch throws
        // ClassCastException.
        if (i == 1) {
            DatingProfilePictureFragment.onPermissionsResult(this.fragment, (Map) result);
        } else if (i == 2) {
            DatingProfilePictureFragment.onLauncherResult(this.fragment, (ActivityResult) result);
        } else {
            DatingProfilePictureFragment.onImageUriResult(this.fragment, (Uri) result);
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        DatingProfilePictureFragment.handleFragmentResult(this.fragment, requestKey, result);
    }
}
