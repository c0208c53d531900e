/*
 * Acts as either an activity-result callback or a fragment-result listener for ChatRoomFragment.
 * The type chooses both the handler and the result shape it expects.
 */
package com.drasaren.tomodoko.ui.chat.room;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import java.util.List;
import java.util.Map;

public final class ChatRoomResultListener implements ActivityResultCallback, FragmentResultListener {
    public final int type;
    public final ChatRoomFragment fragment;

    @Override
    public final void onActivityResult(Object obj) {
        // For activity results, type 0 expects a Boolean camera-permission result, type 1 a Map of
        // permission results and any other type a List of selected media. A result of the wrong
        // shape throws ClassCastException.
        switch (type) {
            case 0: {
                ChatRoomFragment.onCameraPermissionResult(fragment, (Boolean) obj);
                break;
            }
            case 1: {
                ChatRoomFragment.onPermissionsResult(fragment, (Map) obj);
                break;
            }
            default: {
                ChatRoomFragment.onMediaSelected(fragment, (List) obj);
                break;
            }
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // For fragment results, type 3 routes to the capture-result handler and any other type to
        // the media-URI handler, passing the request key and bundle unchanged.
        switch (type) {
            case 3: {
                ChatRoomFragment.dismissOnCaptureResult(fragment, requestKey, bundle);
                break;
            }
            default: {
                ChatRoomFragment.onMediaUriResult(fragment, requestKey, bundle);
                break;
            }
        }
    }

    /**
     * One type field serves both switches. For example, a type 3 instance registered as an
     * activity-result callback takes the selected-media branch and casts its result to List.
     */
    public ChatRoomResultListener(ChatRoomFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
