/*
 * Routes activity and fragment results back into static handlers on AddPhotoFragment. One class
 * serves several registrations: in onActivityResult, type 0 handles the permission map, 1 handles
 * the camera ActivityResult, and any other value handles the selected photo Uri. onFragmentResult
 * forwards to the crop handler whatever the type.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import java.util.Map;

public final class AddPhotoResultListener implements ActivityResultCallback, FragmentResultListener {
    // Selects which activity result handler runs
    public final int type;
    public final AddPhotoFragment fragment;

    public AddPhotoResultListener(AddPhotoFragment addPhotoFragment, int i) {
        this.type = i;
        this.fragment = addPhotoFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.type) {
            case 0:
                AddPhotoFragment.handlePermissionsResult((AddPhotoFragment) this.fragment, (Map) obj);
                return;
            case 1:
                AddPhotoFragment.handleCameraResult((AddPhotoFragment) this.fragment, (ActivityResult) obj);
                return;
            // Any type other than 0 or 1 lands here, so that registration must deliver a Uri or
            // the cast throws.
            default:
                AddPhotoFragment.handleSelectedPhoto((AddPhotoFragment) this.fragment, (Uri) obj);
                return;
        }
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        AddPhotoFragment.handleCropResult((AddPhotoFragment) this.fragment, str, bundle);
    }
}
