/*
 * Wraps the relationship-target item layout, whose root is a ConstraintLayout, and holds typed
 * references to its icon ImageView and its target TextView. Either inflate overload builds the
 * view tree and hands the root to bind. bind finds both children, checks each in turn, and only
 * then calls the private constructor. A returned binding therefore always carries all three views
 * non-null; if the layout lacks one, bind throws instead of returning.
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

public final class AdapterItemProfileModificationRelationshipTargetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icRelationshipTarget;

  @NonNull
  public final TextView targetTextView;

  private AdapterItemProfileModificationRelationshipTargetBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView icRelationshipTarget,
      @NonNull TextView targetTextView) {
    this.rootView = rootView;
    this.icRelationshipTarget = icRelationshipTarget;
    this.targetTextView = targetTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemProfileModificationRelationshipTargetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root has no parent and the caller must add getRoot to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemProfileModificationRelationshipTargetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // params here and the add below happens separately. If attachToParent is true with a null
    // parent, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_item_profile_modification_relationship_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemProfileModificationRelationshipTargetBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ic_relationship_target;
      ImageView icRelationshipTarget = ViewBindings.findChildViewById(rootView, id);
      if (icRelationshipTarget == null) {
        break missingId;
      }

      id = R.id.target_text_view;
      TextView targetTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetTextView == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a ConstraintLayout fails here with a
      // ClassCastException.
      return new AdapterItemProfileModificationRelationshipTargetBinding(
          (ConstraintLayout) rootView, icRelationshipTarget, targetTextView);
    }
    // Example: if the layout has the icon but not target_text_view, id still holds
    // R.id.target_text_view, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
