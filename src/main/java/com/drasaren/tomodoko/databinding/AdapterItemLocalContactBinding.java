/*
 * Binds the adapter_item_local_contact layout. It carries name, phone number and profile picture
 * views together with two send buttons, a success label, a Lottie loading animation and an inner
 * name layout. bind checks each child id in a fixed order and wraps the inflated root. The root
 * itself also serves as itemView, so two fields point at one object. A missing child stops binding
 * at the first failure with a NullPointerException naming that id.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemLocalContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnConfirmSend;

  @NonNull
  public final BounceTextButton btnTextConfirmSend;

  @NonNull
  public final TextView contactAddSuccess;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final ConstraintLayout nameLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView phoneNumTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  /**
   * Takes rootView and itemView separately, although bind passes the same ConstraintLayout for
   * both.
   */
  private AdapterItemLocalContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnConfirmSend, @NonNull BounceTextButton btnTextConfirmSend,
      @NonNull TextView contactAddSuccess, @NonNull ConstraintLayout itemView,
      @NonNull LottieAnimationView loadingProgress, @NonNull ConstraintLayout nameLayout,
      @NonNull TextView nameTextView, @NonNull TextView phoneNumTextView,
      @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.btnConfirmSend = btnConfirmSend;
    this.btnTextConfirmSend = btnTextConfirmSend;
    this.contactAddSuccess = contactAddSuccess;
    this.itemView = itemView;
    this.loadingProgress = loadingProgress;
    this.nameLayout = nameLayout;
    this.nameTextView = nameTextView;
    this.phoneNumTextView = phoneNumTextView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemLocalContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemLocalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_local_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemLocalContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnConfirmSend;
      // A child with this id but of another class fails with ClassCastException on assignment, not
      // with the missing-view error.
      BounceImageButton btnConfirmSend = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmSend == null) {
        break missingId;
      }

      id = R.id.btnTextConfirmSend;
      BounceTextButton btnTextConfirmSend = ViewBindings.findChildViewById(rootView, id);
      if (btnTextConfirmSend == null) {
        break missingId;
      }

      id = R.id.contactAddSuccess;
      TextView contactAddSuccess = ViewBindings.findChildViewById(rootView, id);
      if (contactAddSuccess == null) {
        break missingId;
      }

      // itemView is the root itself, so it is taken by cast instead of a child lookup. Because
      // this cast runs before the remaining lookups, a root that is not a ConstraintLayout throws
      // ClassCastException here even when later ids are also missing.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      // From here the order decides what is reported: with both loadingProgress and profilePicture
      // absent, the break happens at loadingProgress and only that name appears in the message.
      id = R.id.loadingProgress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      // The inner nameLayout is found by id like the other children, unlike the root, which needs
      // no lookup.
      ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.phoneNumTextView;
      TextView phoneNumTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumTextView == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // All eight lookups have succeeded to get here; the root is passed twice, once as rootView
      // and once as itemView.
      return new AdapterItemLocalContactBinding((ConstraintLayout) rootView, btnConfirmSend,
          btnTextConfirmSend, contactAddSuccess, itemView, loadingProgress, nameLayout, nameTextView,
          phoneNumTextView, profilePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
