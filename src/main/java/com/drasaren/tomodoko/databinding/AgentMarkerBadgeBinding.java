/*
 * Gives typed access to the views of the agent_marker_badge layout: a ConstraintLayout root, one
 * ImageView and an inner ConstraintLayout. Both inflate overloads build the tree and pass its root
 * to bind. bind finds each child by id and calls the private constructor only when all of them are
 * present. Otherwise it throws with the first missing id, so every field of a built instance is
 * non-null and final.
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

public final class AgentMarkerBadgeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView badgeImageView;

    @NonNull
    public final ConstraintLayout content;

    private AgentMarkerBadgeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView badgeImageView, @NonNull ConstraintLayout content) {
        this.rootView = rootView;
        this.badgeImageView = badgeImageView;
        this.content = content;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AgentMarkerBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgentMarkerBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The root is added by hand below when
        // attachToParent is true, and that case needs a non-null parent or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.agent_marker_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AgentMarkerBadgeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.badge_image_view;
            ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
            if (badgeImageView == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new AgentMarkerBadgeBinding((ConstraintLayout) rootView, badgeImageView,
                    content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
