/*
 * Binds the fragment_shake_invitation layout, resolving seventeen child views: three Lottie
 * animation views, a SeekBar, three bounce buttons, text views and the containers that group them.
 * Both inflate overloads end in bind, which looks the views up in a fixed order and passes them to
 * the private constructor. After that, the binding only hands out the stored references and the
 * ConstraintLayout root from getRoot. Nothing here shows, hides or animates any view; that is left
 * to whatever code holds the binding.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentShakeInvitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animateLayout;

  /**
   * The ID btnClose is shared through the app's single R class with other layouts, where it can
   * have another view type. Here it is typed as BounceImageButton, and the cast in bind enforces
   * that for this layout.
   */
  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceImageButton btnNoResultClose;

  @NonNull
  public final BounceTextButton btnTryAgain;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageView noResultIconView;

  @NonNull
  public final ConstraintLayout noResultLayout;

  @NonNull
  public final TextView noResultTitle;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final SeekBar seekbar;

  /**
   * These come from the com.airbnb.lottie library. The binding only holds them, so starting or
   * stopping playback is up to the caller.
   */
  @NonNull
  public final LottieAnimationView shakeMobileAnimateView;

  @NonNull
  public final LottieAnimationView shakeSearchAnimateView;

  @NonNull
  public final TextView shakeSearchTitle;

  @NonNull
  public final LottieAnimationView shakeStartAnimateView;

  @NonNull
  public final TextView shakeTitle;

  /**
   * Typed as plain View, so the lookup accepts any view class under this ID and callers get only
   * View methods.
   */
  @NonNull
  public final View spaceView;

  /**
   * Stores the seventeen views in the order bind resolves them. It checks nothing and relies on
   * bind having rejected nulls.
   */
  private FragmentShakeInvitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animateLayout, @NonNull BounceImageButton btnClose,
      @NonNull BounceImageButton btnNoResultClose, @NonNull BounceTextButton btnTryAgain,
      @NonNull TextView distanceTextView, @NonNull ConstraintLayout mainLayout,
      @NonNull ImageView noResultIconView, @NonNull ConstraintLayout noResultLayout,
      @NonNull TextView noResultTitle, @NonNull ConstraintLayout searchLayout,
      @NonNull SeekBar seekbar, @NonNull LottieAnimationView shakeMobileAnimateView,
      @NonNull LottieAnimationView shakeSearchAnimateView, @NonNull TextView shakeSearchTitle,
      @NonNull LottieAnimationView shakeStartAnimateView, @NonNull TextView shakeTitle,
      @NonNull View spaceView) {
    this.rootView = rootView;
    this.animateLayout = animateLayout;
    this.btnClose = btnClose;
    this.btnNoResultClose = btnNoResultClose;
    this.btnTryAgain = btnTryAgain;
    this.distanceTextView = distanceTextView;
    this.mainLayout = mainLayout;
    this.noResultIconView = noResultIconView;
    this.noResultLayout = noResultLayout;
    this.noResultTitle = noResultTitle;
    this.searchLayout = searchLayout;
    this.seekbar = seekbar;
    this.shakeMobileAnimateView = shakeMobileAnimateView;
    this.shakeSearchAnimateView = shakeSearchAnimateView;
    this.shakeSearchTitle = shakeSearchTitle;
    this.shakeStartAnimateView = shakeStartAnimateView;
    this.shakeTitle = shakeTitle;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShakeInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout_ attributes on the root of fragment_shake_invitation are not
    // applied as layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShakeInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is the layout root. An attach request is honoured
    // by the addView below instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shake_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records its ID in id before looking it up, so the error path after the labelled
   * block can name the absent view. For example, if only spaceView is missing, sixteen lookups
   * succeed, id is left at R.id.spaceView, and the thrown message ends with that ID's resource
   * name.
   */
  @NonNull
  public static FragmentShakeInvitationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The layout ID animate_layout maps to the camel-case field animateLayout.
      id = R.id.animate_layout;
      FrameLayout animateLayout = ViewBindings.findChildViewById(rootView, id);
      if (animateLayout == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNoResultClose;
      BounceImageButton btnNoResultClose = ViewBindings.findChildViewById(rootView, id);
      if (btnNoResultClose == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      BounceTextButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.noResultIconView;
      ImageView noResultIconView = ViewBindings.findChildViewById(rootView, id);
      if (noResultIconView == null) {
        break missingId;
      }

      id = R.id.noResultLayout;
      ConstraintLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.noResultTitle;
      TextView noResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultTitle == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // The class is checked only at this assignment. A view of another type under this ID throws
      // ClassCastException rather than being reported as missing.
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.shakeMobileAnimateView;
      LottieAnimationView shakeMobileAnimateView = ViewBindings.findChildViewById(rootView, id);
      if (shakeMobileAnimateView == null) {
        break missingId;
      }

      id = R.id.shakeSearchAnimateView;
      LottieAnimationView shakeSearchAnimateView = ViewBindings.findChildViewById(rootView, id);
      if (shakeSearchAnimateView == null) {
        break missingId;
      }

      id = R.id.shakeSearchTitle;
      TextView shakeSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (shakeSearchTitle == null) {
        break missingId;
      }

      id = R.id.shakeStartAnimateView;
      LottieAnimationView shakeStartAnimateView = ViewBindings.findChildViewById(rootView, id);
      if (shakeStartAnimateView == null) {
        break missingId;
      }

      id = R.id.shakeTitle;
      TextView shakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (shakeTitle == null) {
        break missingId;
      }

      id = R.id.spaceView;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups return non-null. The root is then cast to
      // ConstraintLayout, which throws if the layout's top view has another type.
      return new FragmentShakeInvitationBinding((ConstraintLayout) rootView, animateLayout, btnClose,
          btnNoResultClose, btnTryAgain, distanceTextView, mainLayout, noResultIconView,
          noResultLayout, noResultTitle, searchLayout, seekbar, shakeMobileAnimateView,
          shakeSearchAnimateView, shakeSearchTitle, shakeStartAnimateView, shakeTitle, spaceView);
    }
    // Only the first missing ID in lookup order is reported, in "package:id/name" form, e.g.
    // "com.drasaren.tomodoko:id/seekbar".
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown exception carries the resource name, so a layout edited to drop a required view
    // fails at bind time, before any caller touches a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
