/*
 * Binds the bottom_sheet_friend_list_in_profile layout to typed references. inflate creates the
 * view tree, and bind finds five child views by ID beneath the root, then stores them with the
 * root in one holder. A caller shows getRoot() and works through the public fields, such as the
 * FadingEdgeRecyclerView and the back button. bind throws if any of the five is absent.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class BottomSheetFriendListInProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnBack;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * A ConstraintLayout nested inside the root, found like any other child; only the root itself is
   * reached through getRoot().
   */
  @NonNull
  public final ConstraintLayout topPanel;

  private BottomSheetFriendListInProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnBack, @NonNull ImageView dragBar,
      @NonNull FadingEdgeRecyclerView recyclerView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.dragBar = dragBar;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFriendListInProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFriendListInProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here; attaching waits for the check
    // below.
    View root = inflater.inflate(R.layout.bottom_sheet_friend_list_in_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFriendListInProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // The ViewBindings lookup searches the root's descendants, so an ID placed on the root view
    // itself would not be found and would end the block. A root that is not a ViewGroup makes the
    // first lookup, btnBack, fail.
    missingId: {
      id = R.id.btnBack;
      BounceImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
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

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new BottomSheetFriendListInProfileBinding((ConstraintLayout) rootView, btnBack,
          dragBar, recyclerView, titleTextView, topPanel);
    }
    // Example: with btnBack and dragBar present but recyclerView absent, id is R.id.recyclerView
    // and the message ends in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
