/*
 * Gives typed access to the views of the fragment_stay_viewer_detail_bottom_sheet layout. inflate
 * builds the tree from the resource and passes its root to bind. bind looks up seven child views
 * by id in a fixed order. Only when all seven are found does it call the private constructor, so
 * each field of an instance refers to a found view. The first failed lookup ends the build with an
 * exception naming that id.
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

public final class FragmentStayViewerDetailBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final TextView viewerCount;

  @NonNull
  public final ImageView viewerImageView;

  /**
   * Only bind calls this constructor, after checking each argument for null; the parameters follow
   * the lookup order.
   */
  private FragmentStayViewerDetailBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMore, @NonNull ImageView btnShare, @NonNull ImageView dragBar,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout topPanel,
      @NonNull TextView viewerCount, @NonNull ImageView viewerImageView) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.dragBar = dragBar;
    this.recyclerView = recyclerView;
    this.topPanel = topPanel;
    this.viewerCount = viewerCount;
    this.viewerImageView = viewerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStayViewerDetailBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStayViewerDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to resolve layout params; the root is attached below only
    // when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stay_viewer_detail_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStayViewerDetailBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id and ends in the exception below.
    int id;
    // Example: with btn_more and btn_share found but drag_bar absent, id holds R.id.drag_bar at
    // the break, the exception names drag_bar, and recycler_view through viewer_image_view are not
    // searched.
    missingId: {
      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      // The lookup only searches under this rootView, so the same id name used in another layout's
      // tree does not interfere.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.viewer_count;
      TextView viewerCount = ViewBindings.findChildViewById(rootView, id);
      if (viewerCount == null) {
        break missingId;
      }

      id = R.id.viewer_image_view;
      ImageView viewerImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewerImageView == null) {
        break missingId;
      }

      // Casting assumes the layout's top view is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentStayViewerDetailBottomSheetBinding((ConstraintLayout) rootView, btnMore,
          btnShare, dragBar, recyclerView, topPanel, viewerCount, viewerImageView);
    }
    // getResourceName maps the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
