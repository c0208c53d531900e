/*
 * Receives activity results for the contact permission fragment. kind selects the handler and also
 * the result type it expects: a Map for kind 0, an ActivityResult otherwise.
 */
package com.drasaren.tomodoko.ui.contacts;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

public final class ContactPermissionResultCallback implements ActivityResultCallback {
    public final int kind;
    public final ContactPermissionFragment fragment;

    public ContactPermissionResultCallback(ContactPermissionFragment contactPermissionFragment, int i) {
        this.kind = i;
        this.fragment = contactPermissionFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        ContactPermissionFragment contactPermissionFragment = this.fragment;
        switch (i) {
            case 0:
                ContactPermissionFragment.onPermissionResult(contactPermissionFragment, (Map) obj);
                return;
            // Any kind other than 0 reaches this branch, so the launcher registered with this kind
            // must deliver an ActivityResult or the cast fails.
            default:
                ContactPermissionFragment.onSettingResult(contactPermissionFragment, (ActivityResult) obj);
                return;
        }
    }
}
