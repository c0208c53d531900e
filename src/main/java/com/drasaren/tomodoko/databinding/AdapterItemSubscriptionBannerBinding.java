/*
 * Wraps one inflated banner item, a ConstraintLayout root, and exposes six of its descendant views
 * as typed final fields. The inflate methods build the tree from adapter_item_subscription_banner
 * and delegate to bind. bind finds each required ID in turn and constructs the binding only after
 * all six are present; otherwise it throws a NullPointerException naming the first missing ID.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemSubscriptionBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agentBody;

  @NonNull
  public final TextView description;

  /**
   * Typed as ShapeableImageView, so a plain ImageView under this ID would fail the cast in bind.
   */
  @NonNull
  public final ShapeableImageView mapBackgroundImageView;

  @NonNull
  public final ImageView markerBackground;

  /**
   * Typed as ProfilePicture; bind accepts only that class or a subclass under this ID.
   */
  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final TextView titleTextView;

  private AdapterItemSubscriptionBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentBody, @NonNull TextView description,
      @NonNull ShapeableImageView mapBackgroundImageView, @NonNull ImageView markerBackground,
      @NonNull ProfilePicture profilePicture, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.agentBody = agentBody;
    this.description = description;
    this.mapBackgroundImageView = mapBackgroundImageView;
    this.markerBackground = markerBackground;
    this.profilePicture = profilePicture;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemSubscriptionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSubscriptionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the item itself; addView below performs
    // the attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_subscription_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemSubscriptionBannerBinding bind(@NonNull View rootView) {
    int id;
    // Checked in this order: agentBody, description, mapBackgroundImageView, markerBackground,
    // profilePicture, titleTextView. If none are present, the error names agentBody.
    missingId: {
      id = R.id.agentBody;
      ConstraintLayout agentBody = ViewBindings.findChildViewById(rootView, id);
      if (agentBody == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.mapBackgroundImageView;
      ShapeableImageView mapBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.markerBackground;
      ImageView markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, independent of the six child checks
      // above.
      return new AdapterItemSubscriptionBannerBinding((ConstraintLayout) rootView, agentBody,
          description, mapBackgroundImageView, markerBackground, profilePicture, titleTextView);
    }
    // id still holds the lookup that failed, and it is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
