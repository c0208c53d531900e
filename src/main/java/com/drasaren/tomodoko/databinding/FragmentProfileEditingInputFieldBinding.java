/*
 * Binds the four required children of the fragment_profile_editing_input_field layout to final
 * fields: a BounceTextButton, a TextInputEditText, a TextInputLayout and a TextView. inflate
 * builds the tree and passes its root to bind. bind looks each child up by ID and either returns a
 * complete binding or throws a NullPointerException naming the first missing one.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Obtainable only from bind, directly or through inflate, since the constructor is private.
 */
public final class FragmentProfileEditingInputFieldBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BounceTextButton btnMain;

    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView titleTextView;

    private FragmentProfileEditingInputFieldBinding(@NonNull ConstraintLayout rootView,
            @NonNull BounceTextButton btnMain, @NonNull TextInputEditText editText,
            @NonNull TextInputLayout inputLayout, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.btnMain = btnMain;
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the root detached for the caller to place.
     */
    @NonNull
    public static FragmentProfileEditingInputFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null. The view is added to it only after
     * inflation, so the root, not the parent, is what gets bound.
     */
    @NonNull
    public static FragmentProfileEditingInputFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile_editing_input_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileEditingInputFieldBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be named in the exception.
        int id;
        // Lookups run as btn_main, edit_text, input_layout, title_text_view. If edit_text and
        // title_text_view were both missing, id would stop at R.id.edit_text and the message would
        // name that one.
        missingId: {
            id = R.id.btn_main;
            BounceTextButton btnMain = ViewBindings.findChildViewById(rootView, id);
            if (btnMain == null) {
                break missingId;
            }

            id = R.id.edit_text;
            TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a layout with another root type fails
            // with ClassCastException.
            return new FragmentProfileEditingInputFieldBinding((ConstraintLayout) rootView, btnMain,
                    editText, inputLayout, titleTextView);
        }
        // Message example: "Missing required view with ID: com.drasaren.tomodoko:id/edit_text".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
