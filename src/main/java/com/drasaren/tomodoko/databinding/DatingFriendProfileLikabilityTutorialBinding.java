/*
 * Binds the dating_friend_profile_likability_tutorial layout, whose required children are one
 * LinearLayout and two ImageViews, to public final fields. inflate creates the tree, optionally
 * adds it to a parent, then calls bind, which resolves descriptionsLayout, handImageView and
 * likabilityImageView. The binding holds only the view references found at bind time.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class DatingFriendProfileLikabilityTutorialBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot, which returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout descriptionsLayout;

  @NonNull
  public final ImageView handImageView;

  @NonNull
  public final ImageView likabilityImageView;

  private DatingFriendProfileLikabilityTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout descriptionsLayout, @NonNull ImageView handImageView,
      @NonNull ImageView likabilityImageView) {
    this.rootView = rootView;
    this.descriptionsLayout = descriptionsLayout;
    this.handImageView = handImageView;
    this.likabilityImageView = likabilityImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingFriendProfileLikabilityTutorialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingFriendProfileLikabilityTutorialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only informs layout params here; attachToParent is applied separately so that
    // bind receives the layout root.
    View root = inflater.inflate(R.layout.dating_friend_profile_likability_tutorial, parent, false);
    // When true, parent must be non-null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingFriendProfileLikabilityTutorialBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Checks run in field order and stop at the first null, so only one missing id is reported
    // even if several children are absent.
    missingId: {
      id = R.id.descriptionsLayout;
      LinearLayout descriptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionsLayout == null) {
        break missingId;
      }

      id = R.id.handImageView;
      ImageView handImageView = ViewBindings.findChildViewById(rootView, id);
      if (handImageView == null) {
        break missingId;
      }

      id = R.id.likabilityImageView;
      ImageView likabilityImageView = ViewBindings.findChildViewById(rootView, id);
      if (likabilityImageView == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so all constructor arguments are non-null, as
      // the @NonNull fields require.
      return new DatingFriendProfileLikabilityTutorialBinding((ConstraintLayout) rootView,
          descriptionsLayout, handImageView, likabilityImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
