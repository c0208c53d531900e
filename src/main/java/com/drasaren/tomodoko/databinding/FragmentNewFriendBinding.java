/*
 * Gives typed access to the ten views of the new-friend layout, which includes an animation view,
 * a shaped image and several text views. inflate loads the layout resource and hands the root to
 * bind. bind looks up each required view by id in a fixed order and constructs the binding only
 * when all ten are present. The first id that cannot be found ends the search, and bind throws a
 * NullPointerException naming that id. The private constructor is the only place the final fields
 * are assigned, so callers obtain instances only through inflate or bind.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentNewFriendBinding implements ViewBinding {
  /**
   * Holds the object passed to bind, cast to ConstraintLayout; a root of any other view type would
   * make that cast fail.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnCheckProfile;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final ShapeableImageView contentPicture;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView previewContentBackground;

  @NonNull
  public final ConstraintLayout previewImage;

  @NonNull
  public final LottieAnimationView ribbonsEffect;

  @NonNull
  public final TextView selfIniCharTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  private FragmentNewFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnCheckProfile, @NonNull BounceImageButton btnClose,
      @NonNull ShapeableImageView contentPicture, @NonNull TextView descriptionTextView,
      @NonNull ImageView previewContentBackground, @NonNull ConstraintLayout previewImage,
      @NonNull LottieAnimationView ribbonsEffect, @NonNull TextView selfIniCharTextView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.btnCheckProfile = btnCheckProfile;
    this.btnClose = btnClose;
    this.contentPicture = contentPicture;
    this.descriptionTextView = descriptionTextView;
    this.previewContentBackground = previewContentBackground;
    this.previewImage = previewImage;
    this.ribbonsEffect = ribbonsEffect;
    this.selfIniCharTextView = selfIniCharTextView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: inflates with no parent, so the returned root has no container layout
    // params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce matching layout params during inflation; attaching
    // happens afterwards in the explicit addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewFriendBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below. Because
    // id is reassigned before every lookup, it still holds the id that failed. For example, if
    // previewImage is missing, the lookups for ribbonsEffect through topPanel never run, and the
    // message reports previewImage.
    missingId: {
      id = R.id.btnCheckProfile;
      BounceTextButton btnCheckProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckProfile == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      id = R.id.previewContentBackground;
      ImageView previewContentBackground = ViewBindings.findChildViewById(rootView, id);
      if (previewContentBackground == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ConstraintLayout previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.ribbonsEffect;
      // The animation view is required like every other view here; the binding only holds the
      // reference, and any playback is controlled by the caller.
      LottieAnimationView ribbonsEffect = ViewBindings.findChildViewById(rootView, id);
      if (ribbonsEffect == null) {
        break missingId;
      }

      id = R.id.selfIniCharTextView;
      TextView selfIniCharTextView = ViewBindings.findChildViewById(rootView, id);
      if (selfIniCharTextView == null) {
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

      // Runs only once all ten views are found. The argument order must match the constructor's
      // parameter order, because several parameters share a type, such as the three TextViews and
      // the two ConstraintLayouts.
      return new FragmentNewFriendBinding((ConstraintLayout) rootView, btnCheckProfile, btnClose,
          contentPicture, descriptionTextView, previewContentBackground, previewImage,
          ribbonsEffect, selfIniCharTextView, titleTextView, topPanel);
    }
    // Uses the resource name of the missing id, rather than its integer value, in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
