/*
 * Wraps an inflated photo-update layout and holds typed references to its ConstraintLayout root
 * and eleven of its child views. Callers get an instance by inflating the layout resource through
 * either inflate method, which both end in bind, or by passing an already inflated view straight
 * to bind. bind looks each child up once by ID, in a fixed order, and builds the object only when
 * all eleven are present, so every public field is non-null afterwards.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Instances come only from the private constructor, which bind calls after its checks, so every
 * field is set once and never changes.
 */
public final class FragmentUpdateNormalPhotoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final BounceTextButton btnCancel;

  @NonNull
  public final BounceTextButton btnConfirm;

  @NonNull
  public final ShapeableImageView firstPhotoImageView;

  @NonNull
  public final ConstraintLayout firstTimeTipLayout;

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
  public final TextView titleTextView;

  /**
   * Only stores the references; all checking happens in bind before this runs.
   */
  private FragmentUpdateNormalPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomPanel, @NonNull BounceTextButton btnCancel,
      @NonNull BounceTextButton btnConfirm, @NonNull ShapeableImageView firstPhotoImageView,
      @NonNull ConstraintLayout firstTimeTipLayout, @NonNull LottieAnimationView loadingView,
      @NonNull ImageView tip1ImageView, @NonNull TextView tip1TextView,
      @NonNull ImageView tip2ImageView, @NonNull TextView tip2TextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.firstPhotoImageView = firstPhotoImageView;
    this.firstTimeTipLayout = firstTimeTipLayout;
    this.loadingView = loadingView;
    this.tip1ImageView = tip1ImageView;
    this.tip1TextView = tip1TextView;
    this.tip2ImageView = tip2ImageView;
    this.tip2TextView = tip2TextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent the inflater does not apply the
   * XML root's layout parameters, so the caller supplies them when adding the view.
   */
  @NonNull
  public static FragmentUpdateNormalPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called directly.
   */
  @NonNull
  public static FragmentUpdateNormalPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root rather than the
    // parent, while a given parent still shapes the root's layout parameters; the root is then
    // added by hand below.
    View root = inflater.inflate(R.layout.fragment_update_normal_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attachment happens before binding, so if a view is missing the root is already inside
    // parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateNormalPhotoBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, when the labeled block is left early, it holds the ID
    // of the view that was not found.
    int id;
    // A break out of this block skips the constructor and falls through to the error path; the
    // block otherwise ends in a return, so the code below runs only on failure.
    missingId: {
      id = R.id.bottomPanel;
      // Searches the views beneath rootView; a null result means there is no view with this ID.
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      BounceTextButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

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

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentUpdateNormalPhotoBinding((ConstraintLayout) rootView, bottomPanel,
          btnCancel, btnConfirm, firstPhotoImageView, firstTimeTipLayout, loadingView, tip1ImageView,
          tip1TextView, tip2ImageView, tip2TextView, titleTextView);
    }
    // Example: if bottomPanel and btnCancel are found but btnConfirm is not, id still holds
    // R.id.btnConfirm, so that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if later ones are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
