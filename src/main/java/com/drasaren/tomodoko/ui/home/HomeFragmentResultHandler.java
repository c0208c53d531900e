/*
 * Lets several result launchers of the home fragment share one callback class. The result object
 * is cast to the type each launcher produces and then handed to the fragment's matching static
 * handler.
 */
package com.drasaren.tomodoko.ui.home;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

/**
 * The index selects the handler: 2 and 3 for activity results, other values fall to the default.
 */
public final class HomeFragmentResultHandler implements ActivityResultCallback {

    public final HomeFragment fragment;
    public final int index;

    public HomeFragmentResultHandler(final HomeFragment fragment, final int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(final Object activityResult) {
        switch (this.index) {
            case 2:
                // The result must be a Map here, otherwise the cast throws ClassCastException
                // before the handler runs.
                HomeFragment.onContactsPermissionResult(this.fragment, (Map) activityResult);
                break;
            case 3:
                // Expects an ActivityResult, which carries a result code and an optional data
                // Intent.
                HomeFragment.onActivityResultLaunch(this.fragment, (ActivityResult) activityResult);
                break;
            default:
                // Every index other than 2 and 3 casts to Boolean, so this branch fits only
                // launchers whose result is a Boolean.
                HomeFragment.onCreateBooleanCallback(this.fragment, (Boolean) activityResult);
                break;
        }
    }
}
