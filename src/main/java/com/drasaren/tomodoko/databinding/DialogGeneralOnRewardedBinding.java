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
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Binding for dialog_general_on_rewarded, with the views its callers use.
 */
public final class DialogGeneralOnRewardedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnAboutMember;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceConstraintLayoutButton btnRewardedVideo;

  @NonNull
  public final TextView btnRewardedVideoTextView;

  @NonNull
  public final BounceImageButton btnWhiteClose;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private DialogGeneralOnRewardedBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnAboutMember, @NonNull BounceImageButton btnClose,
      @NonNull BounceConstraintLayoutButton btnRewardedVideo,
      @NonNull TextView btnRewardedVideoTextView, @NonNull BounceImageButton btnWhiteClose,
      @NonNull ImageView imageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnAboutMember = btnAboutMember;
    this.btnClose = btnClose;
    this.btnRewardedVideo = btnRewardedVideo;
    this.btnRewardedVideoTextView = btnRewardedVideoTextView;
    this.btnWhiteClose = btnWhiteClose;
    this.imageView = imageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGeneralOnRewardedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGeneralOnRewardedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_general_on_rewarded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGeneralOnRewardedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAboutMember;
      BounceTextButton btnAboutMember = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutMember == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_rewardedVideo;
      BounceConstraintLayoutButton btnRewardedVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardedVideo == null) {
        break missingId;
      }

      id = R.id.btn_rewardedVideo_textView;
      TextView btnRewardedVideoTextView = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardedVideoTextView == null) {
        break missingId;
      }

      id = R.id.btnWhiteClose;
      BounceImageButton btnWhiteClose = ViewBindings.findChildViewById(rootView, id);
      if (btnWhiteClose == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogGeneralOnRewardedBinding((ConstraintLayout) rootView, btnAboutMember,
          btnClose, btnRewardedVideo, btnRewardedVideoTextView, btnWhiteClose, imageView,
          subtitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
