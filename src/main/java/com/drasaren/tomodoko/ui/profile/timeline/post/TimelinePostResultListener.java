/*
 * Routes permission-request results and one fragment result into static handlers on
 * TimelinePostFragment. Kind, chosen at construction, decides how an activity result is cast.
 * onFragmentResult ignores kind and always passes the request key and bundle to the
 * timeline-refresh handler.
 */
package com.drasaren.tomodoko.ui.profile.timeline.post;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import java.util.Map;

public final class TimelinePostResultListener implements ActivityResultCallback, FragmentResultListener {
    public final int kind;
    public final TimelinePostFragment fragment;

    public TimelinePostResultListener(TimelinePostFragment timelinePostFragment, int i) {
        this.kind = i;
        this.fragment = timelinePostFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        TimelinePostFragment timelinePostFragment = this.fragment;
        // Kind 0 expects the Boolean of a single-permission request; any other kind expects the
        // Map returned by a multiple-permission request. A result of the other type fails the
        // cast.
        switch (this.kind) {
            case 0:
                TimelinePostFragment.onCameraPermissionResult(timelinePostFragment, (Boolean) obj);
                break;
            default:
                TimelinePostFragment.onMediaPermissionResult(timelinePostFragment, (Map) obj);
                break;
        }
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        TimelinePostFragment.onRefreshTimelineResult(this.fragment, str, bundle);
    }
}
