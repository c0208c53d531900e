/*
 * Binds the special_landmark_notification_bottom_sheet layout, holding its root ConstraintLayout
 * and eight required children in typed final fields. inflate builds the tree and calls bind, and
 * bind can also wrap a tree the caller already holds. bind looks each child up by id below the
 * root and throws with the first missing id's resource name, so a returned binding never has an
 * absent view. No nested bindings are involved here.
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

/**
 * Read-only holder: the fields are final and set once, and instances come only from bind via the
 * private constructor.
 */
public final class SpecialLandmarkNotificationBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceImageButton btnInfo;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  private SpecialLandmarkNotificationBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull BounceImageButton btnInfo, @NonNull ImageView dragBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView subtitleTextView,
      @NonNull TextView tipTextView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnInfo = btnInfo;
    this.dragBar = dragBar;
    this.recyclerView = recyclerView;
    this.subtitleTextView = subtitleTextView;
    this.tipTextView = tipTextView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialLandmarkNotificationBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialLandmarkNotificationBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; an attachToParent of true instead calls addView on the parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.special_landmark_notification_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialLandmarkNotificationBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the throw after it; finishing every
    // lookup ends in the return instead.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById returns null when no descendant of rootView has the id, and also when
      // rootView is not a ViewGroup, in which case this first lookup already fails.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_info;
      BounceImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitle_textView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.tip_textView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind receives a view that is not a
      // ConstraintLayout.
      return new SpecialLandmarkNotificationBottomSheetBinding((ConstraintLayout) rootView, btnClose,
          btnInfo, dragBar, recyclerView, subtitleTextView, tipTextView, titleTextView, topPanel);
    }
    // Only the first missing id is reported: if btn_close is absent, the message names it and the
    // other seven lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
