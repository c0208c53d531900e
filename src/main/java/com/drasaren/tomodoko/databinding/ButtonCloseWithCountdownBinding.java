/*
 * Binds the button_close_with_countdown layout, which pairs a BounceImageButton close button with
 * a countdown TextView. Both inflate overloads go through bind. bind finds btn_close and then
 * countdown_text_view, and throws a NullPointerException naming whichever is missing first.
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

public final class ButtonCloseWithCountdownBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BounceImageButton btnClose;

    @NonNull
    public final TextView countdownTextView;

    private ButtonCloseWithCountdownBinding(@NonNull ConstraintLayout rootView,
            @NonNull BounceImageButton btnClose, @NonNull TextView countdownTextView) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.countdownTextView = countdownTextView;
    }

    @NonNull
    public static ButtonCloseWithCountdownBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout params are not derived from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonCloseWithCountdownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params; the manual addView below needs it
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.button_close_with_countdown, parent, false);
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
    public static ButtonCloseWithCountdownBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // After a break, id names the view that was missing. If btn_close is absent,
        // countdown_text_view is never looked up.
        missingId: {
            id = R.id.btn_close;
            BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.countdown_text_view;
            TextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
            if (countdownTextView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ButtonCloseWithCountdownBinding((ConstraintLayout) rootView, btnClose,
                    countdownTextView);
        }
        // Shown by resource name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
