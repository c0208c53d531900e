/*
 * Inflates the timeline location item layout that carries a photo list and keeps typed references
 * to its views, including a RecyclerView in place of a map. The flow matches the other item
 * bindings. Each inflate overload inflates the layout without attaching it, adds it to the parent
 * only on request, then calls bind. Bind looks up every required child in a fixed order and either
 * builds the binding through the private constructor or throws a NullPointerException naming the
 * first id it could not find.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class AdapterItemTimelineLocationWithPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSpaceLayout;

  @NonNull
  public final BounceTextButton btnUnlock;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView locationNameTextView;

  @NonNull
  public final TextView locationTimeTextView;

  @NonNull
  public final ShapeableImageView profilePictureImageView;

  /**
   * Only the reference is held. Nothing here sets an adapter or layout manager, and a RecyclerView
   * without a layout manager lays out no items, so the code that uses this binding must supply
   * both.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separationLineView;

  @NonNull
  public final ImageView topShadowImageView;

  @NonNull
  public final ConstraintLayout unlockLayout;

  @NonNull
  public final TextView unlockMessageTextView;

  /**
   * Reached only from bind, so every argument comes from a lookup that returned a view.
   */
  private AdapterItemTimelineLocationWithPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSpaceLayout, @NonNull BounceTextButton btnUnlock,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView locationNameTextView,
      @NonNull TextView locationTimeTextView,
      @NonNull ShapeableImageView profilePictureImageView, @NonNull RecyclerView recyclerView,
      @NonNull View separationLineView, @NonNull ImageView topShadowImageView,
      @NonNull ConstraintLayout unlockLayout, @NonNull TextView unlockMessageTextView) {
    this.rootView = rootView;
    this.bottomSpaceLayout = bottomSpaceLayout;
    this.btnUnlock = btnUnlock;
    this.contentLayout = contentLayout;
    this.locationNameTextView = locationNameTextView;
    this.locationTimeTextView = locationTimeTextView;
    this.profilePictureImageView = profilePictureImageView;
    this.recyclerView = recyclerView;
    this.separationLineView = separationLineView;
    this.topShadowImageView = topShadowImageView;
    this.unlockLayout = unlockLayout;
    this.unlockMessageTextView = unlockMessageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemTimelineLocationWithPhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemTimelineLocationWithPhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view, whatever the caller asked for, so the attach decision
    // rests entirely on the next lines.
    View root = inflater.inflate(R.layout.adapter_item_timeline_location_with_photo, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The view joins the parent before
      // bind, so a lookup failure leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemTimelineLocationWithPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Stops at the first miss. For example, with both btnUnlock and recyclerView absent, only
    // btnUnlock is reported.
    missingId: {
      id = R.id.bottomSpaceLayout;
      ConstraintLayout bottomSpaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpaceLayout == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      BounceTextButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.locationNameTextView;
      TextView locationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationNameTextView == null) {
        break missingId;
      }

      id = R.id.locationTimeTextView;
      TextView locationTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTimeTextView == null) {
        break missingId;
      }

      id = R.id.profilePictureImageView;
      ShapeableImageView profilePictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A child with this id that is not a RecyclerView causes a ClassCastException here, not a
      // break.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.separationLineView;
      View separationLineView = ViewBindings.findChildViewById(rootView, id);
      if (separationLineView == null) {
        break missingId;
      }

      id = R.id.topShadowImageView;
      ImageView topShadowImageView = ViewBindings.findChildViewById(rootView, id);
      if (topShadowImageView == null) {
        break missingId;
      }

      id = R.id.unlockLayout;
      ConstraintLayout unlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockLayout == null) {
        break missingId;
      }

      id = R.id.unlockMessageTextView;
      TextView unlockMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (unlockMessageTextView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. Otherwise this cast throws after every lookup
      // has already succeeded.
      return new AdapterItemTimelineLocationWithPhotoBinding((ConstraintLayout) rootView,
          bottomSpaceLayout, btnUnlock, contentLayout, locationNameTextView, locationTimeTextView,
          profilePictureImageView, recyclerView, separationLineView, topShadowImageView,
          unlockLayout, unlockMessageTextView);
    }
    // Runs only after a break, with id still holding the failed lookup. A missing unlockLayout
    // gives the name com.drasaren.tomodoko:id/unlockLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so bind and inflate callers see an incomplete layout as a runtime failure at bind
    // time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
