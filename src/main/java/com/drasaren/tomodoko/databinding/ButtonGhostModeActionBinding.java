/*
 * Binds the button_ghost_mode_action layout, exposing its action text and icon image. bind looks
 * up action_text_view and then icon_image_view, and constructs the object only when both are
 * present. Otherwise it throws a NullPointerException with the missing resource name.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class ButtonGhostModeActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView actionTextView;

    @NonNull
    public final ImageView iconImageView;

    private ButtonGhostModeActionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView actionTextView, @NonNull ImageView iconImageView) {
        this.rootView = rootView;
        this.actionTextView = actionTextView;
        this.iconImageView = iconImageView;
    }

    @NonNull
    public static ButtonGhostModeActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the root gets no container-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonGhostModeActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent serves only for layout params; attaching is done below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.button_ghost_mode_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonGhostModeActionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id keeps the current lookup's id, so with both children missing the message names
        // action_text_view, the first checked.
        missingId: {
            id = R.id.action_text_view;
            TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
            if (actionTextView == null) {
                break missingId;
            }

            id = R.id.icon_image_view;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ButtonGhostModeActionBinding((ConstraintLayout) rootView, actionTextView,
                    iconImageView);
        }
        // Reached only through a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
