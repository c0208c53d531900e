/*
 * Wraps the bottom_sheet_block_list layout in an object that holds direct, typed references to its
 * root ConstraintLayout and seven required child views. Both inflate overloads build the view tree
 * and pass it to bind, which looks up every child by ID and only then calls the private
 * constructor. An instance therefore never holds a null view, and its fields never change after
 * construction.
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

public final class BottomSheetBlockListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * The constructor is private, so an instance can only come from bind, which has already checked
   * every argument for null.
   */
  private BottomSheetBlockListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView descriptionTextView, @NonNull ImageView dragBar,
      @NonNull ConstraintLayout loadingPanel, @NonNull FadingEdgeRecyclerView recyclerView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.descriptionTextView = descriptionTextView;
    this.dragBar = dragBar;
    this.loadingPanel = loadingPanel;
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
  public static BottomSheetBlockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout attributes are resolved against it, but
    // attachToRoot is always false and attaching is done by hand below; passing true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_block_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBlockListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup jumps to the shared error path after this block, and id is reassigned
    // before each lookup, so after a break it still holds the ID that returned null; for example,
    // if only dragBar is absent, id stops at R.id.dragBar and topPanel is never searched.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.loadingPanel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all seven children were found.
      return new BottomSheetBlockListBinding((ConstraintLayout) rootView, btnBack,
          descriptionTextView, dragBar, loadingPanel, recyclerView, titleTextView, topPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
