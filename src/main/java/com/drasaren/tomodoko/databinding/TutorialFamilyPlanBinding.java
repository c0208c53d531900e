/*
 * Binds the tutorial_family_plan layout, a ConstraintLayout root with two ImageViews,
 * content_image_view and hand_image_view. The inflate overloads build the tree and hand its root
 * to bind. bind finds both images in that order and returns them with the root, or throws a
 * NullPointerException naming the first absent id.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class TutorialFamilyPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final ImageView handImageView;

  private TutorialFamilyPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentImageView, @NonNull ImageView handImageView) {
    this.rootView = rootView;
    this.contentImageView = contentImageView;
    this.handImageView = handImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFamilyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFamilyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_family_plan, parent, false);
    if (attachToParent) {
      // parent must be non-null here. inflate above was told not to attach so that it returns the
      // layout root instead of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFamilyPlanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Example: if content_image_view is present but hand_image_view is not, id is
    // R.id.hand_image_view when the break runs, so the message names hand_image_view.
    missingId: {
      id = R.id.content_image_view;
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.hand_image_view;
      ImageView handImageView = ViewBindings.findChildViewById(rootView, id);
      if (handImageView == null) {
        break missingId;
      }

      return new TutorialFamilyPlanBinding((ConstraintLayout) rootView, contentImageView,
          handImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
