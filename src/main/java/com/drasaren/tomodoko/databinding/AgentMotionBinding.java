/*
 * Gives typed access to the agent_motion layout: a ConstraintLayout root, an inner
 * ConstraintLayout and one ImageView. inflate creates the tree and passes its root to bind. bind
 * returns a binding only when both children are found, and otherwise throws with the resource name
 * of the first one missing.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class AgentMotionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ImageView motionImageView;

    private AgentMotionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout content, @NonNull ImageView motionImageView) {
        this.rootView = rootView;
        this.content = content;
        this.motionImageView = motionImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AgentMotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgentMotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added to parent only after inflating, and only on request. attachToParent
        // true with a null parent ends in NullPointerException.
        View root = inflater.inflate(R.layout.agent_motion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AgentMotionBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.content;
            // R.id.content is one app-wide constant. This layout expects a ConstraintLayout under
            // it, while AgentMarkerInfoBinding expects a LinearLayout; each lookup searches only
            // the subtree of its own root.
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.motion_image_view;
            ImageView motionImageView = ViewBindings.findChildViewById(rootView, id);
            if (motionImageView == null) {
                break missingId;
            }

            return new AgentMotionBinding((ConstraintLayout) rootView, content, motionImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // id still holds the value set before the failed lookup, so the message ends in that
        // view's id/name, such as id/motion_image_view when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
