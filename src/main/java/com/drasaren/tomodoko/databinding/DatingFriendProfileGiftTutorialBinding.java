/*
 * Binds the dating_friend_profile_gift_tutorial layout to typed fields. Both inflate overloads end
 * in bind, which finds the three required children under the root and hands them to the private
 * constructor, so an instance exists only when all three were found.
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

public final class DatingFriendProfileGiftTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnGift;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView handImageView;

  private DatingFriendProfileGiftTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnGift, @NonNull TextView descriptionTextView,
      @NonNull ImageView handImageView) {
    this.rootView = rootView;
    this.btnGift = btnGift;
    this.descriptionTextView = descriptionTextView;
    this.handImageView = handImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingFriendProfileGiftTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingFriendProfileGiftTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout root, not the parent, while a non-null
    // parent still supplies its layout params; attaching is done below instead.
    View root = inflater.inflate(R.layout.dating_friend_profile_gift_tutorial, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingFriendProfileGiftTutorialBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // id keeps the last id tried, so a break leaves it on the first missing child: if btnGift
    // exists but descriptionTextView does not, the error names descriptionTextView and
    // handImageView is never searched.
    missingId: {
      id = R.id.btnGift;
      ImageView btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.handImageView;
      ImageView handImageView = ViewBindings.findChildViewById(rootView, id);
      if (handImageView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DatingFriendProfileGiftTutorialBinding((ConstraintLayout) rootView, btnGift,
          descriptionTextView, handImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
