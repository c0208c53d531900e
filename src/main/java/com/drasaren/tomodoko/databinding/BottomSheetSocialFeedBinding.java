/*
 * Inflates one layout resource and keeps direct references to its root and seven child views, so
 * callers reach them through typed final fields instead of repeated lookups. Both inflate
 * overloads end in bind, which is the only path that builds an instance. bind looks each view up
 * by id, stops at the first one it cannot find and throws, and otherwise hands every view to the
 * private constructor. Instances hold no state beyond these references.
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
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class BottomSheetSocialFeedBinding implements ViewBinding {
  /**
   * The same object passed to bind, narrowed to ConstraintLayout; getRoot returns it so callers
   * can attach or show the whole sheet.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnFilter;

  @NonNull
  public final ImageView btnNotification;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final FadingEdgeRecyclerView socialFeedRecyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Private, so bind is the only caller and every instance carries seven non-null views found
   * under one root.
   */
  private BottomSheetSocialFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView btnFilter,
      @NonNull ImageView btnNotification, @NonNull ImageView dragBar,
      @NonNull FadingEdgeRecyclerView socialFeedRecyclerView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFilter = btnFilter;
    this.btnNotification = btnNotification;
    this.dragBar = dragBar;
    this.socialFeedRecyclerView = socialFeedRecyclerView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSocialFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSocialFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout parameters for the
    // root, and inflate returns the layout's own root rather than the parent; any attaching
    // happens below.
    View root = inflater.inflate(R.layout.bottom_sheet_social_feed, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSocialFeedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnNotification;
      ImageView btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.socialFeedRecyclerView;
      FadingEdgeRecyclerView socialFeedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (socialFeedRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new BottomSheetSocialFeedBinding((ConstraintLayout) rootView, btnClose, btnFilter,
          btnNotification, dragBar, socialFeedRecyclerView, titleTextView, topPanel);
    }
    // Because id was set before each lookup, it still names the view that was missing: if
    // btnFilter were absent, the message would end with the resource name of R.id.btnFilter in
    // package:id/btnFilter form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
