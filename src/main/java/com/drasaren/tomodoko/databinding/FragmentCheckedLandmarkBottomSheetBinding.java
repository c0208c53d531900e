/*
 * Binds the checked landmark bottom sheet layout: inflate or bind resolves eight child views by ID
 * and wraps them, with the ConstraintLayout root, in an object of final fields. bind checks each
 * ID in declaration order and stops at the first missing one, throwing a NullPointerException that
 * names it. A root that is not a ConstraintLayout fails its cast after all lookups pass.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class FragmentCheckedLandmarkBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this ID satisfies the lookup; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View bottomShadowView;

  @NonNull
  public final BounceImageButton btnClose;

  /**
   * Declared as ImageView, so the layout may use ImageView or any subclass under btnMore, while
   * any other class fails bind with a ClassCastException.
   */
  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final FrameLayout friendListLayout;

  @NonNull
  public final RecyclerView friendListRecyclerView;

  @NonNull
  public final TextView landmarkNameTextView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, and bind is the only caller; it passes views already checked for null, in this exact
   * parameter order.
   */
  private FragmentCheckedLandmarkBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomShadowView, @NonNull BounceImageButton btnClose,
      @NonNull ImageView btnMore, @NonNull ImageView dragBar,
      @NonNull FrameLayout friendListLayout, @NonNull RecyclerView friendListRecyclerView,
      @NonNull TextView landmarkNameTextView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomShadowView = bottomShadowView;
    this.btnClose = btnClose;
    this.btnMore = btnMore;
    this.dragBar = dragBar;
    this.friendListLayout = friendListLayout;
    this.friendListRecyclerView = friendListRecyclerView;
    this.landmarkNameTextView = landmarkNameTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckedLandmarkBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckedLandmarkBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach so it returns this layout's root. Attaching, when
    // asked, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_checked_landmark_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckedLandmarkBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id lives outside this labeled block so that a break leaves it set to the failed lookup's ID.
    // For example, a layout without dragBar stops with id equal to R.id.dragBar, before
    // friendListLayout is tried.
    missingId: {
      id = R.id.bottomShadowView;
      View bottomShadowView = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.friendListLayout;
      FrameLayout friendListLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendListLayout == null) {
        break missingId;
      }

      id = R.id.friendListRecyclerView;
      RecyclerView friendListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (friendListRecyclerView == null) {
        break missingId;
      }

      id = R.id.landmarkNameTextView;
      TextView landmarkNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (landmarkNameTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only if all eight lookups returned a view; the root cast is the last point where
      // bind can fail.
      return new FragmentCheckedLandmarkBottomSheetBinding((ConstraintLayout) rootView,
          bottomShadowView, btnClose, btnMore, dragBar, friendListLayout, friendListRecyclerView,
          landmarkNameTextView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
