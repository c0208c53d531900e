/*
 * Binds the three required children of the fragment_profile_editing_single_selection layout to
 * final fields: a BounceTextButton, a FadingEdgeRecyclerView and a TextView, held alongside the
 * ConstraintLayout root. Either inflate overload creates the tree from that layout and hands it to
 * bind. bind returns a full binding or throws a NullPointerException naming the first child it
 * could not find.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class FragmentProfileEditingSingleSelectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BounceTextButton btnMain;

    @NonNull
    public final FadingEdgeRecyclerView recyclerView;

    @NonNull
    public final TextView titleTextView;

    private FragmentProfileEditingSingleSelectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull BounceTextButton btnMain, @NonNull FadingEdgeRecyclerView recyclerView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.btnMain = btnMain;
        this.recyclerView = recyclerView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to calling the three-argument inflate with a null parent and attachToParent
     * false.
     */
    @NonNull
    public static FragmentProfileEditingSingleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachment disabled so the inflater returns the layout root. The root is then
     * added to the parent by hand when requested, which requires parent to be non-null.
     */
    @NonNull
    public static FragmentProfileEditingSingleSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile_editing_single_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileEditingSingleSelectionBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be named in the exception.
        int id;
        // A break skips the constructor call below. With btn_main present but recycler_view
        // absent, id ends as R.id.recycler_view and title_text_view is never looked up.
        missingId: {
            id = R.id.btn_main;
            BounceTextButton btnMain = ViewBindings.findChildViewById(rootView, id);
            if (btnMain == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new FragmentProfileEditingSingleSelectionBinding((ConstraintLayout) rootView,
                    btnMain, recyclerView, titleTextView);
        }
        // Converts the failing ID to its package:type/entry resource name for the exception
        // message, for example one ending in id/recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
