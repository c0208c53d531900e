/*
 * Gives typed access to the views of the fragment_profile_editing_birthday layout: three
 * TextInputEditText views, three TextInputLayout views, a BounceTextButton, a LinearLayoutCompat
 * and three TextViews. Both inflate overloads create the tree from that layout and hand its root
 * to bind. bind resolves the eleven required children by ID in a fixed order and fails with a
 * NullPointerException naming the first one that is absent. After a successful bind, the fields
 * and getRoot all refer to the same view tree for the life of the object.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * The private constructor makes bind the only way to obtain an instance; both inflate overloads go
 * through it.
 */
public final class FragmentProfileEditingBirthdayBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot to satisfy ViewBinding; it is the same object
     * bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is final and non-null once construction finishes, because bind refuses to
     * build the object if any lookup fails.
     */
    @NonNull
    public final TextInputEditText birthdayDayEditText;

    @NonNull
    public final TextInputLayout birthdayDayInputLayout;

    @NonNull
    public final TextInputLayout birthdayMonthInputLayout;

    @NonNull
    public final TextInputEditText birthdayMontheditText;

    @NonNull
    public final TextInputEditText birthdayYearEditText;

    @NonNull
    public final TextInputLayout birthdayYearInputLayout;

    @NonNull
    public final BounceTextButton btnMain;

    @NonNull
    public final TextView exampleTextView;

    @NonNull
    public final LinearLayoutCompat inputLayouts;

    @NonNull
    public final TextView invalidFormatTag;

    @NonNull
    public final TextView titleTextView;

    /**
     * Copies the references as given and performs no checks of its own; it relies on bind having
     * rejected nulls.
     */
    private FragmentProfileEditingBirthdayBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputEditText birthdayDayEditText,
            @NonNull TextInputLayout birthdayDayInputLayout,
            @NonNull TextInputLayout birthdayMonthInputLayout,
            @NonNull TextInputEditText birthdayMontheditText,
            @NonNull TextInputEditText birthdayYearEditText,
            @NonNull TextInputLayout birthdayYearInputLayout, @NonNull BounceTextButton btnMain,
            @NonNull TextView exampleTextView, @NonNull LinearLayoutCompat inputLayouts,
            @NonNull TextView invalidFormatTag, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.birthdayDayEditText = birthdayDayEditText;
        this.birthdayDayInputLayout = birthdayDayInputLayout;
        this.birthdayMonthInputLayout = birthdayMonthInputLayout;
        this.birthdayMontheditText = birthdayMontheditText;
        this.birthdayYearEditText = birthdayYearEditText;
        this.birthdayYearInputLayout = birthdayYearInputLayout;
        this.btnMain = btnMain;
        this.exampleTextView = exampleTextView;
        this.inputLayouts = inputLayouts;
        this.invalidFormatTag = invalidFormatTag;
        this.titleTextView = titleTextView;
    }

    /**
     * Returns the root view; when inflate was called with attachToParent true, this root is
     * already a child of that parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching, so the returned root
     * has no parent yet.
     */
    @NonNull
    public static FragmentProfileEditingBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against the parent to get layout parameters but never lets the inflater attach. The
     * root is added to the parent afterwards only if attachToParent is true, and a null parent in
     * that case fails at addView.
     */
    @NonNull
    public static FragmentProfileEditingBirthdayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile_editing_birthday, parent, false);
        if (attachToParent) {
            // Attaching after inflation rather than inside it means bind receives the layout root,
            // not the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the eleven children in the order of the lookups below; the first null result aborts
     * the whole binding.
     */
    @NonNull
    public static FragmentProfileEditingBirthdayBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be named in the exception.
        int id;
        // A break here leaves id holding the ID that failed. For example, if only
        // example_text_view is missing, the seven lookups before it succeed, the eighth sets id to
        // R.id.example_text_view and breaks, and the remaining three lookups never run.
        missingId: {
            id = R.id.birthday_day_edit_text;
            TextInputEditText birthdayDayEditText = ViewBindings.findChildViewById(rootView, id);
            if (birthdayDayEditText == null) {
                break missingId;
            }

            id = R.id.birthday_day_input_layout;
            TextInputLayout birthdayDayInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (birthdayDayInputLayout == null) {
                break missingId;
            }

            id = R.id.birthday_month_input_layout;
            TextInputLayout birthdayMonthInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (birthdayMonthInputLayout == null) {
                break missingId;
            }

            id = R.id.birthday_monthedit_text;
            TextInputEditText birthdayMontheditText = ViewBindings.findChildViewById(rootView, id);
            if (birthdayMontheditText == null) {
                break missingId;
            }

            id = R.id.birthday_year_edit_text;
            TextInputEditText birthdayYearEditText = ViewBindings.findChildViewById(rootView, id);
            if (birthdayYearEditText == null) {
                break missingId;
            }

            id = R.id.birthday_year_input_layout;
            TextInputLayout birthdayYearInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (birthdayYearInputLayout == null) {
                break missingId;
            }

            id = R.id.btn_main;
            BounceTextButton btnMain = ViewBindings.findChildViewById(rootView, id);
            if (btnMain == null) {
                break missingId;
            }

            id = R.id.example_text_view;
            TextView exampleTextView = ViewBindings.findChildViewById(rootView, id);
            if (exampleTextView == null) {
                break missingId;
            }

            id = R.id.input_layouts;
            LinearLayoutCompat inputLayouts = ViewBindings.findChildViewById(rootView, id);
            if (inputLayouts == null) {
                break missingId;
            }

            id = R.id.invalid_format_tag;
            TextView invalidFormatTag = ViewBindings.findChildViewById(rootView, id);
            if (invalidFormatTag == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the cast assumes the layout root is
            // a ConstraintLayout and throws ClassCastException otherwise.
            return new FragmentProfileEditingBirthdayBinding((ConstraintLayout) rootView,
                    birthdayDayEditText, birthdayDayInputLayout, birthdayMonthInputLayout,
                    birthdayMontheditText, birthdayYearEditText, birthdayYearInputLayout, btnMain,
                    exampleTextView, inputLayouts, invalidFormatTag, titleTextView);
        }
        // Turns the numeric ID into its resource name, e.g. "com.drasaren.tomodoko:id/btn_main",
        // so the message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
