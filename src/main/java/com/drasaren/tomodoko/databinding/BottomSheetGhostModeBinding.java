/*
 * Binds the bottom_sheet_ghost_mode layout to typed references. inflate produces the view tree,
 * and bind looks up thirteen child views in a fixed order, then stores them with the root in one
 * holder. Besides plain text and image views, it holds four nested ConstraintLayout sections, a
 * FadingEdgeRecyclerView and three GhostModeActionButton views. Callers reach them through the
 * public fields after getRoot() is attached. Any missing child ends bind with a
 * NullPointerException naming it.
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
import com.drasaren.tomodoko.ui.ghostmode.GhostModeActionButton;

public final class BottomSheetGhostModeBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionsLayout;

  @NonNull
  public final ImageView btnBack;

  /**
   * btnCoarseLocation, btnFineLocation and btnFrozenLocation share the GhostModeActionButton type;
   * each is bound by its own ID, so the three are separate views.
   */
  @NonNull
  public final GhostModeActionButton btnCoarseLocation;

  @NonNull
  public final GhostModeActionButton btnFineLocation;

  @NonNull
  public final GhostModeActionButton btnFrozenLocation;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final TextView takeActionTextView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * All fourteen arguments arrive from bind already checked non-null; the constructor only copies
   * them.
   */
  private BottomSheetGhostModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionsLayout, @NonNull ImageView btnBack,
      @NonNull GhostModeActionButton btnCoarseLocation,
      @NonNull GhostModeActionButton btnFineLocation,
      @NonNull GhostModeActionButton btnFrozenLocation, @NonNull TextView descriptionTextView,
      @NonNull ImageView dragBar, @NonNull ConstraintLayout infoLayout,
      @NonNull FadingEdgeRecyclerView recyclerView, @NonNull TextView takeActionTextView,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.btnBack = btnBack;
    this.btnCoarseLocation = btnCoarseLocation;
    this.btnFineLocation = btnFineLocation;
    this.btnFrozenLocation = btnFrozenLocation;
    this.descriptionTextView = descriptionTextView;
    this.dragBar = dragBar;
    this.infoLayout = infoLayout;
    this.recyclerView = recyclerView;
    this.takeActionTextView = takeActionTextView;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGhostModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGhostModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets layout_ attributes on the root become params
    // for that parent type.
    View root = inflater.inflate(R.layout.bottom_sheet_ghost_mode, parent, false);
    if (attachToParent) {
      // parent.addView needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGhostModeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // If rootView is not a ViewGroup, the first lookup already returns null, so the reported ID is
    // actionsLayout.
    missingId: {
      id = R.id.actionsLayout;
      ConstraintLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCoarseLocation;
      // The generic result is cast to the declared type on assignment, so a view with this ID of
      // another class throws ClassCastException rather than breaking out.
      GhostModeActionButton btnCoarseLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnCoarseLocation == null) {
        break missingId;
      }

      id = R.id.btnFineLocation;
      GhostModeActionButton btnFineLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnFineLocation == null) {
        break missingId;
      }

      id = R.id.btnFrozenLocation;
      GhostModeActionButton btnFrozenLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnFrozenLocation == null) {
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

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.takeActionTextView;
      TextView takeActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (takeActionTextView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the alphabetical lookup order
      // above.
      return new BottomSheetGhostModeBinding((ConstraintLayout) rootView, actionsLayout, btnBack,
          btnCoarseLocation, btnFineLocation, btnFrozenLocation, descriptionTextView, dragBar,
          infoLayout, recyclerView, takeActionTextView, titleLayout, titleTextView, topLayout);
    }
    // Example: if the first twelve lookups succeed and topLayout is missing, id still holds
    // R.id.topLayout, and its entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
