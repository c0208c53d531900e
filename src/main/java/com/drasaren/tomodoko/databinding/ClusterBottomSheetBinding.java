/*
 * Holds direct references to eleven children of one cluster_bottom_sheet view tree under a
 * ConstraintLayout root, among them two BounceImageButtons, two RecyclerViews and an inner
 * ConstraintLayout. The inflate overloads build the tree and pass it to bind, which walks the
 * eleven IDs in a fixed order, stops at the first one not found and throws with its resource name,
 * and otherwise hands the found views to the private constructor. The fields are final, so a
 * binding refers only to the tree it was built from; a new tree needs a new bind call.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class ClusterBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup, and no subclass
   * methods are reachable through this field.
   */
  @NonNull
  public final View bottomShadowView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceImageButton btnNavigator;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final RecyclerView durationRecyclerView;

  @NonNull
  public final TextView durationTitleTextView;

  @NonNull
  public final RecyclerView friendListRecyclerView;

  @NonNull
  public final ImageView specialLandmarkIcon;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public static ClusterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached, and the inflater has no parent to build its layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClusterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is added by hand
    // afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cluster_bottom_sheet, parent, false);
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

  /**
   * Reached only from bind once all eleven lookups have succeeded, so every field is non-null.
   */
  private ClusterBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomShadowView, @NonNull BounceImageButton btnClose,
      @NonNull BounceImageButton btnNavigator, @NonNull ImageView dragBar,
      @NonNull RecyclerView durationRecyclerView, @NonNull TextView durationTitleTextView,
      @NonNull RecyclerView friendListRecyclerView, @NonNull ImageView specialLandmarkIcon,
      @NonNull TextView subtitleTextView, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bottomShadowView = bottomShadowView;
    this.btnClose = btnClose;
    this.btnNavigator = btnNavigator;
    this.dragBar = dragBar;
    this.durationRecyclerView = durationRecyclerView;
    this.durationTitleTextView = durationTitleTextView;
    this.friendListRecyclerView = friendListRecyclerView;
    this.specialLandmarkIcon = specialLandmarkIcon;
    this.subtitleTextView = subtitleTextView;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static ClusterBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it on the failing view: if btn_close
    // and btnNavigator are both missing, btn_close is checked first and is the only one reported.
    missingId: {
      id = R.id.bottomShadowView;
      View bottomShadowView = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowView == null) {
        break missingId;
      }

      id = R.id.btn_close;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNavigator;
      BounceImageButton btnNavigator = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigator == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.durationRecyclerView;
      RecyclerView durationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (durationRecyclerView == null) {
        break missingId;
      }

      id = R.id.durationTitleTextView;
      TextView durationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTitleTextView == null) {
        break missingId;
      }

      id = R.id.friendListRecyclerView;
      RecyclerView friendListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (friendListRecyclerView == null) {
        break missingId;
      }

      id = R.id.specialLandmarkIcon;
      ImageView specialLandmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (specialLandmarkIcon == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout.
      return new ClusterBottomSheetBinding((ConstraintLayout) rootView, bottomShadowView, btnClose,
          btnNavigator, dragBar, durationRecyclerView, durationTitleTextView,
          friendListRecyclerView, specialLandmarkIcon, subtitleTextView, titleLayout, titleTextView);
    }
    // getResourceName turns the failing ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
