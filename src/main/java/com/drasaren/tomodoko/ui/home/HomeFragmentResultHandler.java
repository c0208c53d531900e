package com.drasaren.tomodoko.ui.home;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import java.util.Map;

/**
 * The index selects the handler in each interface. 0 matters for fragment results, 2 and 3 for
 * activity results, and other values fall to the defaults.
 */
public final class HomeFragmentResultHandler implements FragmentResultListener, ActivityResultCallback {

    public final HomeFragment fragment;
    public final int index;

    public HomeFragmentResultHandler(final HomeFragment fragment, final int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(final Object activityResult) {
        // Each cast must match the launcher's result type. 2 expects a Map, 3 an ActivityResult,
        // and any other index a Boolean; a mismatch throws ClassCastException.
        switch (this.index) {
            case 2:
                HomeFragment.onContactsPermissionResult(this.fragment, (Map) activityResult);
                break;
            case 3:
                HomeFragment.onActivityResultLaunch(this.fragment, (ActivityResult) activityResult);
                break;
            default:
                HomeFragment.onCreateBooleanCallback(this.fragment, (Boolean) activityResult);
                break;
        }
    }

    @Override
    public void onFragmentResult(final String requestKey, final Bundle result) {
        // Only index 0 goes to onFragmentResultReceived. Every other index goes to
        // onFragmentResultBundle.
        switch (this.index) {
            case 0:
                HomeFragment.onFragmentResultReceived(this.fragment, requestKey, result);
                break;
            default:
                HomeFragment.onFragmentResultBundle(this.fragment, requestKey, result);
                break;
        }
    }
}
