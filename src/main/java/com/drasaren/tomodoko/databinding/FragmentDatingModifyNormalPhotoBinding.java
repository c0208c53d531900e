/*
 * Holds typed references to the views of the fragment_dating_modify_normal_photo layout, so
 * callers use fields instead of repeated ID lookups. Both inflate overloads inflate the layout and
 * pass its root to bind. bind finds all eleven child views by ID and only then calls the private
 * constructor, so an instance exists only with every field filled. If the layout lacks any of
 * those IDs, bind throws a NullPointerException naming the first one missing, checked in order
 * from btnConfirm to titleTextView. The root must be a ConstraintLayout because bind casts it.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentDatingModifyNormalPhotoBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnConfirm;

  @NonNull
  public final ShapeableImageView firstPhotoImageView;

  @NonNull
  public final ConstraintLayout firstTimeTipLayout;

  /**
   * Lottie animation view from the layout; this class only holds the reference, and starting or
   * stopping the animation is left to callers.
   */
  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ImageView tip1ImageView;

  @NonNull
  public final TextView tip1TextView;

  @NonNull
  public final ImageView tip2ImageView;

  @NonNull
  public final TextView tip2TextView;

  @NonNull
  public final ImageView tip3ImageView;

  @NonNull
  public final TextView tip3TextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentDatingModifyNormalPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnConfirm, @NonNull ShapeableImageView firstPhotoImageView,
      @NonNull ConstraintLayout firstTimeTipLayout, @NonNull LottieAnimationView loadingView,
      @NonNull ImageView tip1ImageView, @NonNull TextView tip1TextView,
      @NonNull ImageView tip2ImageView, @NonNull TextView tip2TextView,
      @NonNull ImageView tip3ImageView, @NonNull TextView tip3TextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.firstPhotoImageView = firstPhotoImageView;
    this.firstTimeTipLayout = firstTimeTipLayout;
    this.loadingView = loadingView;
    this.tip1ImageView = tip1ImageView;
    this.tip1TextView = tip1TextView;
    this.tip2ImageView = tip2ImageView;
    this.tip2TextView = tip2TextView;
    this.tip3ImageView = tip3ImageView;
    this.tip3TextView = tip3TextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must place getRoot() itself.
   */
  @NonNull
  public static FragmentDatingModifyNormalPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static FragmentDatingModifyNormalPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the layout's own root rather than parent, and
    // bind needs that root; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_dating_modify_normal_photo, parent, false);
    if (attachToParent) {
      // Adding the view separately attaches it just as inflating with attach true would, while
      // keeping root as the view handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, as long as it is a ConstraintLayout and contains every
   * required ID.
   */
  @NonNull
  public static FragmentDatingModifyNormalPhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the ID just tried,
    // so the code after the block knows which view was missing; the return inside is reached only
    // when every lookup succeeds.
    missingId: {
      id = R.id.btnConfirm;
      BounceTextButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.firstPhotoImageView;
      ShapeableImageView firstPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstPhotoImageView == null) {
        break missingId;
      }

      id = R.id.firstTimeTipLayout;
      ConstraintLayout firstTimeTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeTipLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tip1ImageView;
      ImageView tip1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (tip1ImageView == null) {
        break missingId;
      }

      id = R.id.tip1TextView;
      TextView tip1TextView = ViewBindings.findChildViewById(rootView, id);
      if (tip1TextView == null) {
        break missingId;
      }

      // Example: if tip2ImageView is absent, the lookups from btnConfirm through tip1TextView
      // succeed, id stays at R.id.tip2ImageView, and the thrown message names that resource.
      id = R.id.tip2ImageView;
      ImageView tip2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (tip2ImageView == null) {
        break missingId;
      }

      id = R.id.tip2TextView;
      TextView tip2TextView = ViewBindings.findChildViewById(rootView, id);
      if (tip2TextView == null) {
        break missingId;
      }

      id = R.id.tip3ImageView;
      ImageView tip3ImageView = ViewBindings.findChildViewById(rootView, id);
      if (tip3ImageView == null) {
        break missingId;
      }

      id = R.id.tip3TextView;
      TextView tip3TextView = ViewBindings.findChildViewById(rootView, id);
      if (tip3TextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // children were found.
      return new FragmentDatingModifyNormalPhotoBinding((ConstraintLayout) rootView, btnConfirm,
          firstPhotoImageView, firstTimeTipLayout, loadingView, tip1ImageView, tip1TextView,
          tip2ImageView, tip2TextView, tip3ImageView, tip3TextView, titleTextView);
    }
    // getResourceName gives the full package:type/entry name of the ID for the message; it throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
