/*
 * Binds the invitation-completed screen, giving typed references to a close image, a confirm
 * button, a preview layout, a ProfilePicture view and two text views for the profile name and a
 * tip. Callers either inflate fragment_invitation_completed through one of the inflate overloads,
 * which both end in bind, or call bind directly on an existing root. bind checks the six children
 * in declaration order and throws on the first absent one, so a returned binding never has a null
 * field.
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
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class FragmentInvitationCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceTextButton btnConfirm;

  @NonNull
  public final ConstraintLayout previewLayout;

  /**
   * Typed as the custom ProfilePicture, so bind fails with a cast error if the view with this ID
   * is of another class.
   */
  @NonNull
  public final ProfilePicture profileImageView;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView tipTextView;

  private FragmentInvitationCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull BounceTextButton btnConfirm,
      @NonNull ConstraintLayout previewLayout, @NonNull ProfilePicture profileImageView,
      @NonNull TextView profileName, @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.previewLayout = previewLayout;
    this.profileImageView = profileImageView;
    this.profileName = profileName;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvitationCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvitationCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout's root; attaching is
    // left to the check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_invitation_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvitationCompletedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      BounceTextButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      ConstraintLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.profile_image_view;
      // A found view of the wrong class would throw ClassCastException at this assignment rather
      // than being treated as missing.
      ProfilePicture profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.tip_text_view;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root itself must be a ConstraintLayout
      // for the cast to succeed.
      return new FragmentInvitationCompletedBinding((ConstraintLayout) rootView, btnClose, btnConfirm,
          previewLayout, profileImageView, profileName, tipTextView);
    }
    // Only reached by a break, so id is the first ID that was not found, e.g. preview_layout when
    // the two buttons exist but it does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
