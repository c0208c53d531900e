/*
 * Collects six required child views of the bottom_sheet_pops_received layout into one object. The
 * inflate overloads inflate the layout and hand the root to bind. bind looks up each id in order,
 * throwing with the first missing id's name, and otherwise constructs the object around the root
 * cast to ConstraintLayout.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class BottomSheetPopsReceivedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final BounceTextButton btnCheckMyPops;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView btnInfo;
    @NonNull
    public final ImageView dragBar;
    @NonNull
    public final ImageView popsPromptImageView;
    @NonNull
    public final TextView titleTextView;

    @NonNull
    public static BottomSheetPopsReceivedBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetPopsReceivedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attach is always false here; attaching is done by hand below so that bind always runs on
      // the root view itself. Passing attachToParent as true with a null parent fails at addView.
      View root = inflater.inflate(R.layout.bottom_sheet_pops_received, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // Runs after any add, so a missing-view exception can leave the root already in the parent.
      return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /**
     * Reachable only from bind, which supplies a found view for each parameter, so no field is
     * null.
     */
    private BottomSheetPopsReceivedBinding(@NonNull ConstraintLayout rootView,
        @NonNull BounceTextButton btnCheckMyPops, @NonNull ImageView btnClose,
        @NonNull TextView btnInfo, @NonNull ImageView dragBar,
        @NonNull ImageView popsPromptImageView, @NonNull TextView titleTextView) {
      this.rootView = rootView;
      this.btnCheckMyPops = btnCheckMyPops;
      this.btnClose = btnClose;
      this.btnInfo = btnInfo;
      this.dragBar = dragBar;
      this.popsPromptImageView = popsPromptImageView;
      this.titleTextView = titleTextView;
    }

    @NonNull
    public static BottomSheetPopsReceivedBinding bind(@NonNull View rootView) {
      int id;
      // Any lookup that returns null breaks out of this block to the throw, and the constructor is
      // never reached.
      missingId: {
        // id always holds the id just looked up. So, for example, if popsPromptImageView is
        // absent, the exception names R.id.popsPromptImageView even though earlier views were
        // found.
        id = R.id.btnCheckMyPops;
        BounceTextButton btnCheckMyPops = ViewBindings.findChildViewById(rootView, id);
        if (btnCheckMyPops == null) {
          break missingId;
        }

        id = R.id.btnClose;
        ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose == null) {
          break missingId;
        }

        id = R.id.btnInfo;
        TextView btnInfo = ViewBindings.findChildViewById(rootView, id);
        if (btnInfo == null) {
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

        id = R.id.titleTextView;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
          break missingId;
        }

        // Casting here requires the bound root to be a ConstraintLayout; any other root type
        // throws ClassCastException.
        return new BottomSheetPopsReceivedBinding((ConstraintLayout) rootView, btnCheckMyPops,
            btnClose, btnInfo, dragBar, popsPromptImageView, titleTextView);
      }
      // Only breaks reach here; the resource name makes the failing view identifiable in the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
