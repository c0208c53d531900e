/*
 * Binds the button_action_bottom layout. It has the same badge and badge number children as
 * ButtonActionBinding, but its main button id is btn_main instead of main_button. inflate produces
 * a root and bind resolves the three children, throwing a NullPointerException naming the first
 * missing id. Only a complete lookup reaches the constructor.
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

public final class ButtonActionBottomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout badge;

    @NonNull
    public final TextView badgeNumberTextView;

    @NonNull
    public final BounceImageButton btnMain;

    private ButtonActionBottomBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout badge, @NonNull TextView badgeNumberTextView,
            @NonNull BounceImageButton btnMain) {
        this.rootView = rootView;
        this.badge = badge;
        this.badgeNumberTextView = badgeNumberTextView;
        this.btnMain = btnMain;
    }

    @NonNull
    public static ButtonActionBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonActionBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the root is added by hand below, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.button_action_bottom, parent, false);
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
    public static ButtonActionBottomBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run badge, badge_number_text_view, btn_main; the first null breaks out with id
        // still set. A layout that uses main_button instead of btn_main fails on btn_main here.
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

            id = R.id.btn_main;
            BounceImageButton btnMain = ViewBindings.findChildViewById(rootView, id);
            if (btnMain == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout.
            return new ButtonActionBottomBinding((ConstraintLayout) rootView, badge,
                    badgeNumberTextView, btnMain);
        }
        // Converts the failed id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
