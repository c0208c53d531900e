/*
 * Gives typed access to the views of the first_time_send_gift_tip_view layout. These are a title
 * and heart image, four numbered tips each made of an image and a text, a start BounceTextButton,
 * and two inner ConstraintLayouts, bottomPanel and firstTimeTipLayout. inflate builds the layout
 * and passes its root to bind. bind resolves all thirteen children one by one and creates the
 * holder only when none is missing; otherwise the first missing id is turned into its resource
 * name and thrown in a NullPointerException. Callers fill the tips through the public fields and
 * add getRoot() to the screen.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Fields are final and assigned once in the private constructor, so a binding stays bound to the
 * tree it was created from. Inflating the layout again needs a new binding.
 */
public final class FirstTimeSendGiftTipViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final BounceTextButton btnStart;

  @NonNull
  public final ConstraintLayout firstTimeTipLayout;

  @NonNull
  public final TextView firstTimeTitle;

  @NonNull
  public final ImageView heartImageView;

  /**
   * The tipN image and tipN text fields form pairs sharing a number from 1 to 4; bind looks up
   * each image before its matching text.
   */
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
  public final ImageView tip4ImageView;

  @NonNull
  public final TextView tip4TextView;

  /**
   * Parameter order must match the argument order at the end of bind. Ten of the thirteen views
   * are ImageView or TextView, so two swapped arguments of the same type would still compile but
   * wire the wrong views.
   */
  private FirstTimeSendGiftTipViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomPanel, @NonNull BounceTextButton btnStart,
      @NonNull ConstraintLayout firstTimeTipLayout, @NonNull TextView firstTimeTitle,
      @NonNull ImageView heartImageView, @NonNull ImageView tip1ImageView,
      @NonNull TextView tip1TextView, @NonNull ImageView tip2ImageView,
      @NonNull TextView tip2TextView, @NonNull ImageView tip3ImageView,
      @NonNull TextView tip3TextView, @NonNull ImageView tip4ImageView,
      @NonNull TextView tip4TextView) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.btnStart = btnStart;
    this.firstTimeTipLayout = firstTimeTipLayout;
    this.firstTimeTitle = firstTimeTitle;
    this.heartImageView = heartImageView;
    this.tip1ImageView = tip1ImageView;
    this.tip1TextView = tip1TextView;
    this.tip2ImageView = tip2ImageView;
    this.tip2TextView = tip2TextView;
    this.tip3ImageView = tip3ImageView;
    this.tip3TextView = tip3TextView;
    this.tip4ImageView = tip4ImageView;
    this.tip4TextView = tip4TextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstTimeSendGiftTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so the
    // caller's later addView supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstTimeSendGiftTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs, while a
    // non-null parent still shapes its layout params. Attaching happens separately below.
    View root = inflater.inflate(R.layout.first_time_send_gift_tip_view, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstTimeSendGiftTipViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // bottomPanel is checked first, so a layout missing several views reports bottomPanel ahead
      // of any later id.
      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btnStart;
      BounceTextButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.firstTimeTipLayout;
      ConstraintLayout firstTimeTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeTipLayout == null) {
        break missingId;
      }

      id = R.id.firstTimeTitle;
      TextView firstTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeTitle == null) {
        break missingId;
      }

      id = R.id.heartImageView;
      ImageView heartImageView = ViewBindings.findChildViewById(rootView, id);
      if (heartImageView == null) {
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

      id = R.id.tip4ImageView;
      ImageView tip4ImageView = ViewBindings.findChildViewById(rootView, id);
      if (tip4ImageView == null) {
        break missingId;
      }

      id = R.id.tip4TextView;
      TextView tip4TextView = ViewBindings.findChildViewById(rootView, id);
      if (tip4TextView == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout and throws ClassCastException
      // otherwise; the remaining arguments follow the constructor's declared order.
      return new FirstTimeSendGiftTipViewBinding((ConstraintLayout) rootView, bottomPanel, btnStart,
          firstTimeTipLayout, firstTimeTitle, heartImageView, tip1ImageView, tip1TextView,
          tip2ImageView, tip2TextView, tip3ImageView, tip3TextView, tip4ImageView, tip4TextView);
    }
    // For example, if tip3TextView is the first absent view, this yields
    // com.drasaren.tomodoko:id/tip3TextView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
