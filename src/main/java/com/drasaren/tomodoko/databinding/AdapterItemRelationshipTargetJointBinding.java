/*
 * Binds the children of the relationship-target item layout to typed, non-null fields. Control
 * runs from inflate to bind to the private constructor. inflate builds the tree from
 * R.layout.adapter_item_relationship_target_joint and optionally attaches it. bind then resolves
 * eight child views by ID before the constructor stores them, so a binding either holds every view
 * or is never created. All fields are final and set once, in the constructor.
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

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;

public final class AdapterItemRelationshipTargetJointBinding implements ViewBinding {
  /**
   * Top view of the bound tree, returned by getRoot; bind casts it to ConstraintLayout, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icLikability;

  @NonNull
  public final ImageView icRelationshipTarget;

  @NonNull
  public final ConstraintLayout likabilityLayout;

  @NonNull
  public final TextView likabilityTextView;

  @NonNull
  public final TextView targetTextView;

  @NonNull
  public final TextView viewCountTextView;

  @NonNull
  public final ConstraintLayout viewHistoryLayout;

  @NonNull
  public final LottieAnimationView viewHistoryLoadingAnimation;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private AdapterItemRelationshipTargetJointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icLikability, @NonNull ImageView icRelationshipTarget,
      @NonNull ConstraintLayout likabilityLayout, @NonNull TextView likabilityTextView,
      @NonNull TextView targetTextView, @NonNull TextView viewCountTextView,
      @NonNull ConstraintLayout viewHistoryLayout,
      @NonNull LottieAnimationView viewHistoryLoadingAnimation) {
    this.rootView = rootView;
    this.icLikability = icLikability;
    this.icRelationshipTarget = icRelationshipTarget;
    this.likabilityLayout = likabilityLayout;
    this.likabilityTextView = likabilityTextView;
    this.targetTextView = targetTextView;
    this.viewCountTextView = viewCountTextView;
    this.viewHistoryLayout = viewHistoryLayout;
    this.viewHistoryLoadingAnimation = viewHistoryLoadingAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemRelationshipTargetJointBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the layout's root are not applied until some
    // container later adds the view with its own parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemRelationshipTargetJointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so it only supplies layout parameters. Attaching is
    // done separately so the view handed to bind is always the inflated root, never the parent
    // that inflate returns when attaching.
    View root = inflater.inflate(R.layout.adapter_item_relationship_target_joint, parent, false);
    // Passing true with a null parent throws a NullPointerException here, so attaching requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemRelationshipTargetJointBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labelled block straight to the throw below, with id
    // still holding the ID being sought; only a full pass reaches the return inside.
    missingId: {
      id = R.id.ic_likability;
      ImageView icLikability = ViewBindings.findChildViewById(rootView, id);
      if (icLikability == null) {
        break missingId;
      }

      id = R.id.ic_relationship_target;
      ImageView icRelationshipTarget = ViewBindings.findChildViewById(rootView, id);
      if (icRelationshipTarget == null) {
        break missingId;
      }

      id = R.id.likability_layout;
      ConstraintLayout likabilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (likabilityLayout == null) {
        break missingId;
      }

      id = R.id.likability_text_view;
      TextView likabilityTextView = ViewBindings.findChildViewById(rootView, id);
      if (likabilityTextView == null) {
        break missingId;
      }

      id = R.id.target_text_view;
      TextView targetTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetTextView == null) {
        break missingId;
      }

      id = R.id.view_count_text_view;
      TextView viewCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTextView == null) {
        break missingId;
      }

      id = R.id.view_history_layout;
      ConstraintLayout viewHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewHistoryLayout == null) {
        break missingId;
      }

      id = R.id.view_history_loading_animation;
      LottieAnimationView viewHistoryLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (viewHistoryLoadingAnimation == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new AdapterItemRelationshipTargetJointBinding((ConstraintLayout) rootView,
          icLikability, icRelationshipTarget, likabilityLayout, likabilityTextView, targetTextView,
          viewCountTextView, viewHistoryLayout, viewHistoryLoadingAnimation);
    }
    // For example, if ic_likability and ic_relationship_target are found but likability_layout is
    // not, id holds R.id.likability_layout and the message ends with a name of the form
    // package:id/likability_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
