/*
 * Wraps the bounce notification layout, whose only bound view is its ConstraintLayout root, so a
 * screen can inflate it and reach it through getRoot; both inflate overloads pass the inflated
 * root to bind.
 */
package com.synelix.mbid.loginsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.synelix.mbid.loginsdk.ResourceIds;

/**
 * A view binding class for the layout R.layout.activity_bounce_notify.
 */
public final class ActivityBounceNotifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityBounceNotifyBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBounceNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBounceNotifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; attaching happens below when requested, so
        // parent must be non-null if attachToParent is true.
        View root = inflater.inflate(ResourceIds.layout.activity_bounce_notify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBounceNotifyBinding bind(@NonNull View rootView) {
        // A null root is rejected with a named exception before the cast; a non-null root of
        // another type fails the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityBounceNotifyBinding((ConstraintLayout) rootView);
    }
}
