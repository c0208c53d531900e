/*
 * Binds the button_action layout: a main BounceImageButton plus a badge container and its number
 * text. bind looks up badge, badge_number_text_view and main_button in turn and builds the object
 * only when all three exist. The inflate overloads produce the root and delegate to bind.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class ButtonActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout child found by id, not the root view.
     */
    @NonNull
    public final ConstraintLayout badge;

    @NonNull
    public final TextView badgeNumberTextView;

    @NonNull
    public final BounceImageButton mainButton;

    private ButtonActionBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout badge,
            @NonNull TextView badgeNumberTextView, @NonNull BounceImageButton mainButton) {
        this.rootView = rootView;
        this.badge = badge;
        this.badgeNumberTextView = badgeNumberTextView;
        this.mainButton = mainButton;
    }

    @NonNull
    public static ButtonActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent to derive layout params from and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params; attaching happens below and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.button_action, parent, false);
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
    public static ButtonActionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id tracks the lookup in progress, so a break reports that view. With
        // badge_number_text_view missing, badge was already found and the message names
        // badge_number_text_view.
        missingId: {
            id = R.id.badge;
            ConstraintLayout badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.badge_number_text_view;
            TextView badgeNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (badgeNumberTextView == null) {
                break missingId;
            }

            id = R.id.main_button;
            BounceImageButton mainButton = ViewBindings.findChildViewById(rootView, id);
            if (mainButton == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ButtonActionBinding((ConstraintLayout) rootView, badge, badgeNumberTextView,
                    mainButton);
        }
        // The message carries the full resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
