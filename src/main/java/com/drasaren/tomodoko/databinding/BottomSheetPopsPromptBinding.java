/*
 * Collects the required child views of the bottom_sheet_pops_prompt layout into one object. Both
 * inflate overloads inflate that layout and then call bind on the root. bind checks nine ids one
 * at a time and builds the object only if all nine are present; on the first absent one it throws
 * with that id's resource name. The root itself is exposed through getRoot as a ConstraintLayout.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class BottomSheetPopsPromptBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final BounceTextButton btnConfirm;
    @NonNull
    public final TextView btnInfo;
    @NonNull
    public final TextView descriptionTextView;
    @NonNull
    public final ImageView dragBar;
    @NonNull
    public final ImageView popsPromptImageView;
    @NonNull
    public final FadingEdgeRecyclerView recyclerView;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final FrameLayout topSpaceLayout;

    @NonNull
    public static BottomSheetPopsPromptBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetPopsPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating against the parent without attaching lets the root pick up layout parameters
      // matching that parent. When attachToParent is true, the parent must not be null, since
      // addView is invoked on it.
      View root = inflater.inflate(R.layout.bottom_sheet_pops_prompt, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // The add has already happened at this point, so a bind failure leaves the root inside the
      // parent.
      return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /**
     * Private, so instances come only from bind, which passes a view for every argument.
     */
    private BottomSheetPopsPromptBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView btnClose, @NonNull BounceTextButton btnConfirm,
        @NonNull TextView btnInfo, @NonNull TextView descriptionTextView,
        @NonNull ImageView dragBar, @NonNull ImageView popsPromptImageView,
        @NonNull FadingEdgeRecyclerView recyclerView, @NonNull TextView titleTextView,
        @NonNull FrameLayout topSpaceLayout) {
      this.rootView = rootView;
      this.btnClose = btnClose;
      this.btnConfirm = btnConfirm;
      this.btnInfo = btnInfo;
      this.descriptionTextView = descriptionTextView;
      this.dragBar = dragBar;
      this.popsPromptImageView = popsPromptImageView;
      this.recyclerView = recyclerView;
      this.titleTextView = titleTextView;
      this.topSpaceLayout = topSpaceLayout;
    }

    @NonNull
    public static BottomSheetPopsPromptBinding bind(@NonNull View rootView) {
      int id;
      // Each failed lookup leaves this block early, skipping the constructor and falling through
      // to the exception after it.
      missingId: {
        // Writing id before the lookup keeps the failing id available after a break. For example,
        // a layout lacking only descriptionTextView reaches the throw with id equal to
        // R.id.descriptionTextView.
        id = R.id.btnClose;
        ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose == null) {
          break missingId;
        }

        id = R.id.btnConfirm;
        BounceTextButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm == null) {
          break missingId;
        }

        id = R.id.btnInfo;
        TextView btnInfo = ViewBindings.findChildViewById(rootView, id);
        if (btnInfo == null) {
          break missingId;
        }

        id = R.id.descriptionTextView;
        TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
        if (descriptionTextView == null) {
          break missingId;
        }

        id = R.id.dragBar;
        ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
        if (dragBar == null) {
          break missingId;
        }

        id = R.id.popsPromptImageView;
        ImageView popsPromptImageView = ViewBindings.findChildViewById(rootView, id);
        if (popsPromptImageView == null) {
          break missingId;
        }

        id = R.id.recyclerView;
        FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = R.id.titleTextView;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
          break missingId;
        }

        id = R.id.topSpaceLayout;
        FrameLayout topSpaceLayout = ViewBindings.findChildViewById(rootView, id);
        if (topSpaceLayout == null) {
          break missingId;
        }

        // A root that is not a ConstraintLayout fails here with ClassCastException rather than
        // with the missing-view message.
        return new BottomSheetPopsPromptBinding((ConstraintLayout) rootView, btnClose, btnConfirm,
            btnInfo, descriptionTextView, dragBar, popsPromptImageView, recyclerView, titleTextView,
            topSpaceLayout);
      }
      // Runs only on a break, converting the stored id into its resource name for the exception
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
