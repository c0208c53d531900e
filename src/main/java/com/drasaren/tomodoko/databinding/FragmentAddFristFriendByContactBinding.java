/*
 * Binds the add-first-friend-by-contact screen layout to typed fields. Either inflate overload
 * builds the view tree and passes its root to bind, which looks up the two buttons, the recycler
 * view and the title by ID and hands them, with the root, to the private constructor. The fields
 * are final and set once, so a binding keeps the views it was built with. Both entry points throw
 * instead of returning a binding that lacks a view.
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

public final class FragmentAddFristFriendByContactBinding implements ViewBinding {
    @NonNull
    public final BounceTextButton btnNext;
    @NonNull
    public final BounceTextButton btnSkip;
    @NonNull
    public final FadingEdgeRecyclerView recyclerView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView titleTextView;

    @NonNull
    public static FragmentAddFristFriendByContactBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is passed, so the root gets no layout params from a container and stays
        // detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentAddFristFriendByContactBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the parent only supplies layout params
        // here. inflate therefore returns the layout's own root, which bind needs, and the
        // explicit addView below does any attaching.
        View inflate = layoutInflater.inflate(R.layout.fragment_add_frist_friend_by_contact, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true, viewGroup must be non-null, or this call throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentAddFristFriendByContactBinding(@NonNull ConstraintLayout constraintLayout, @NonNull BounceTextButton bounceTextButton, @NonNull BounceTextButton bounceTextButton2, @NonNull FadingEdgeRecyclerView fadingEdgeRecyclerView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.btnNext = bounceTextButton;
        this.btnSkip = bounceTextButton2;
        this.recyclerView = fadingEdgeRecyclerView;
        this.titleTextView = textView;
    }

    @NonNull
    public static FragmentAddFristFriendByContactBinding bind(@NonNull View view) {
        // missingId is set before each lookup, so it always names the view being sought. The order
        // is btn_next, btn_skip, recycler_view, titleTextView, and the first null result skips
        // straight to the throw.
        int missingId = R.id.btn_next;
        BounceTextButton bounceTextButton = (BounceTextButton) ViewBindings.findChildViewById(view, R.id.btn_next);
        if (bounceTextButton != null) {
            missingId = R.id.btn_skip;
            BounceTextButton bounceTextButton2 = (BounceTextButton) ViewBindings.findChildViewById(view, R.id.btn_skip);
            if (bounceTextButton2 != null) {
                missingId = R.id.recycler_view;
                FadingEdgeRecyclerView fadingEdgeRecyclerView = (FadingEdgeRecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                if (fadingEdgeRecyclerView != null) {
                    missingId = R.id.titleTextView;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.titleTextView);
                    if (textView != null) {
                        // Casting the root means a view of another type makes bind throw
                        // ClassCastException.
                        return new FragmentAddFristFriendByContactBinding((ConstraintLayout) view, bounceTextButton, bounceTextButton2, fadingEdgeRecyclerView, textView);
                    }
                }
            }
        }
        // The message uses the full resource name of the first missing view, for example btn_skip
        // when only that lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
