/*
 * Binds the eight named children of a row whose root is a ConstraintLayout, so an adapter can
 * reach them through public final fields. Callers either use inflate, which inflates detached,
 * optionally attaches and then calls bind, or call bind on a view they already hold. bind checks
 * the eight ids in declaration order and builds the object only when all of them resolve.
 * Otherwise it throws with the name of the first absent id.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;

public final class AdapterItemViewerDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activeShadowLayout;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final ShapeableImageView contentPicture;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * A nested ConstraintLayout separate from the root; bind finds it by its own id under rootView.
   */
  @NonNull
  public final ConstraintLayout profileImageLayout;

  @NonNull
  public final TextView selfIniCharTextView;

  @NonNull
  public final CardView statusIconCardView;

  @NonNull
  public final ImageView statusIconImageView;

  /**
   * Only bind calls this, so each stored view has already been checked for null. Three parameters
   * are TextViews, so a swap would still compile; keep the order in step with the call in bind.
   */
  private AdapterItemViewerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activeShadowLayout, @NonNull TextView agentNameTextView,
      @NonNull ShapeableImageView contentPicture, @NonNull TextView descriptionTextView,
      @NonNull ConstraintLayout profileImageLayout, @NonNull TextView selfIniCharTextView,
      @NonNull CardView statusIconCardView, @NonNull ImageView statusIconImageView) {
    this.rootView = rootView;
    this.activeShadowLayout = activeShadowLayout;
    this.agentNameTextView = agentNameTextView;
    this.contentPicture = contentPicture;
    this.descriptionTextView = descriptionTextView;
    this.profileImageLayout = profileImageLayout;
    this.selfIniCharTextView = selfIniCharTextView;
    this.statusIconCardView = statusIconCardView;
    this.statusIconImageView = statusIconImageView;
  }

  /**
   * Returns the root as ConstraintLayout, which bind's cast guarantees.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemViewerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params are not resolved and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemViewerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the row itself for bind. The manual addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_viewer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemViewerDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if the first seven lookups succeed and statusIconImageView is absent, id is
    // R.id.statusIconImageView at the break. The code below reports that id and no object is
    // built.
    missingId: {
      id = R.id.activeShadowLayout;
      LinearLayout activeShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeShadowLayout == null) {
        break missingId;
      }

      id = R.id.agentNameTextView;
      TextView agentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (agentNameTextView == null) {
        break missingId;
      }

      id = R.id.contentPicture;
      ShapeableImageView contentPicture = ViewBindings.findChildViewById(rootView, id);
      if (contentPicture == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.profileImageLayout;
      ConstraintLayout profileImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileImageLayout == null) {
        break missingId;
      }

      id = R.id.selfIniCharTextView;
      TextView selfIniCharTextView = ViewBindings.findChildViewById(rootView, id);
      if (selfIniCharTextView == null) {
        break missingId;
      }

      id = R.id.statusIconCardView;
      CardView statusIconCardView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconCardView == null) {
        break missingId;
      }

      id = R.id.statusIconImageView;
      ImageView statusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImageView == null) {
        break missingId;
      }

      // Runs only when all eight views are present. It throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new AdapterItemViewerDetailBinding((ConstraintLayout) rootView, activeShadowLayout,
          agentNameTextView, contentPicture, descriptionTextView, profileImageLayout,
          selfIniCharTextView, statusIconCardView, statusIconImageView);
    }
    // getResourceName turns the int id into its package:type/entry name. The failure is thrown as
    // a NullPointerException, so callers never receive a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
