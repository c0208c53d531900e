/*
 * Inflates or binds the fragment_free_trial_v2 layout and keeps typed references to fifteen of its
 * views, among them two CardView groups and two BounceTextButtons. Both inflate overloads end in
 * bind, which finds each view in a fixed order and hands them to the private constructor only when
 * all fifteen are present. A missing view aborts with a NullPointerException that names the first
 * absent id. A root other than ConstraintLayout fails the cast in bind.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Each instance is tied to the view tree passed to bind. The fields are final, so binding a new
 * tree needs a new instance.
 */
public final class FragmentFreeTrialV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bellImageView;

  @NonNull
  public final BounceTextButton btnClose;

  @NonNull
  public final BounceTextButton btnConfirm;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView mainBackgroundImageView;

  @NonNull
  public final CardView reportCardView;

  @NonNull
  public final TextView reportContentTextView;

  @NonNull
  public final TextView reportTitleTextView;

  @NonNull
  public final ImageView sampleUserImageView;

  @NonNull
  public final CardView startMovingCardView;

  @NonNull
  public final TextView startMovingContentTextView;

  @NonNull
  public final ImageView startMovingSampleUserImageView;

  @NonNull
  public final TextView startMovingTitleTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so that bind, which has already rejected nulls, is the only way to fill the fields.
   */
  private FragmentFreeTrialV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bellImageView, @NonNull BounceTextButton btnClose,
      @NonNull BounceTextButton btnConfirm, @NonNull TextView descriptionTextView,
      @NonNull ImageView mainBackgroundImageView, @NonNull CardView reportCardView,
      @NonNull TextView reportContentTextView, @NonNull TextView reportTitleTextView,
      @NonNull ImageView sampleUserImageView, @NonNull CardView startMovingCardView,
      @NonNull TextView startMovingContentTextView,
      @NonNull ImageView startMovingSampleUserImageView, @NonNull TextView startMovingTitleTextView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bellImageView = bellImageView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.descriptionTextView = descriptionTextView;
    this.mainBackgroundImageView = mainBackgroundImageView;
    this.reportCardView = reportCardView;
    this.reportContentTextView = reportContentTextView;
    this.reportTitleTextView = reportTitleTextView;
    this.sampleUserImageView = sampleUserImageView;
    this.startMovingCardView = startMovingCardView;
    this.startMovingContentTextView = startMovingContentTextView;
    this.startMovingSampleUserImageView = startMovingSampleUserImageView;
    this.startMovingTitleTextView = startMovingTitleTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the root given to bind, never a parent that inflate may have added it to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root comes back detached and without parent-derived layout
   * parameters; the caller decides where it goes.
   */
  @NonNull
  public static FragmentFreeTrialV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeTrialV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root rather than parent.
    // parent is still passed so layout parameters are built for it.
    View root = inflater.inflate(R.layout.fragment_free_trial_v2, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The root is attached before bind runs, so a bind failure leaves it in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeTrialV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Leaving this block by break is the only way to reach the throw below; the success path
    // returns from inside it. Lookups run top to bottom, so if bell_image_view and title_text_view
    // were both absent, only bell_image_view would be named.
    missingId: {
      id = R.id.bell_image_view;
      // findChildViewById looks only below rootView, not at rootView itself. The found view is
      // cast to ImageView by the assignment, so a view of another class with this id throws
      // ClassCastException rather than breaking out.
      ImageView bellImageView = ViewBindings.findChildViewById(rootView, id);
      if (bellImageView == null) {
        break missingId;
      }

      id = R.id.btn_close;
      BounceTextButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      BounceTextButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.main_background_image_view;
      ImageView mainBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.report_card_view;
      // Both CardView lookups, this one and start_moving_card_view, are required, so neither card
      // can be left out of the layout.
      CardView reportCardView = ViewBindings.findChildViewById(rootView, id);
      if (reportCardView == null) {
        break missingId;
      }

      id = R.id.report_content_text_view;
      TextView reportContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportContentTextView == null) {
        break missingId;
      }

      id = R.id.report_title_text_view;
      TextView reportTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportTitleTextView == null) {
        break missingId;
      }

      id = R.id.sample_user_image_view;
      ImageView sampleUserImageView = ViewBindings.findChildViewById(rootView, id);
      if (sampleUserImageView == null) {
        break missingId;
      }

      id = R.id.start_moving_card_view;
      CardView startMovingCardView = ViewBindings.findChildViewById(rootView, id);
      if (startMovingCardView == null) {
        break missingId;
      }

      id = R.id.start_moving_content_text_view;
      TextView startMovingContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (startMovingContentTextView == null) {
        break missingId;
      }

      id = R.id.start_moving_sample_user_image_view;
      ImageView startMovingSampleUserImageView = ViewBindings.findChildViewById(rootView, id);
      if (startMovingSampleUserImageView == null) {
        break missingId;
      }

      id = R.id.start_moving_title_text_view;
      TextView startMovingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (startMovingTitleTextView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // All fifteen locals are non-null at this point. rootView is cast to ConstraintLayout here,
      // the only check that is not a null test.
      return new FragmentFreeTrialV2Binding((ConstraintLayout) rootView, bellImageView, btnClose,
          btnConfirm, descriptionTextView, mainBackgroundImageView, reportCardView,
          reportContentTextView, reportTitleTextView, sampleUserImageView, startMovingCardView,
          startMovingContentTextView, startMovingSampleUserImageView, startMovingTitleTextView,
          subtitleTextView, titleTextView);
    }
    // Resolving the name makes the exception say which view is missing, such as
    // com.drasaren.tomodoko:id/title_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
