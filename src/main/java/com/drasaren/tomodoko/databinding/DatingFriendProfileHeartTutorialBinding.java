/*
 * Binds the dating_friend_profile_heart_tutorial layout to typed fields, one of them a HeartSender
 * view. inflate builds the view tree and passes it to bind, which checks btnHeart, handImageView
 * and heartSender in that order. The binding is built only when all three exist; otherwise bind
 * throws, naming the first one absent.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.dating.profile.component.HeartSender;

public final class DatingFriendProfileHeartTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnHeart;

  @NonNull
  public final ImageView handImageView;

  @NonNull
  public final HeartSender heartSender;

  private DatingFriendProfileHeartTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnHeart, @NonNull ImageView handImageView,
      @NonNull HeartSender heartSender) {
    this.rootView = rootView;
    this.btnHeart = btnHeart;
    this.handImageView = handImageView;
    this.heartSender = heartSender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingFriendProfileHeartTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes have no parent to be resolved against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingFriendProfileHeartTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dating_friend_profile_heart_tutorial, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the returned view the layout root itself, which bind
      // expects.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingFriendProfileHeartTutorialBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnHeart;
      ImageView btnHeart = ViewBindings.findChildViewById(rootView, id);
      if (btnHeart == null) {
        break missingId;
      }

      id = R.id.handImageView;
      ImageView handImageView = ViewBindings.findChildViewById(rootView, id);
      if (handImageView == null) {
        break missingId;
      }

      id = R.id.heartSender;
      // findChildViewById is generic, so the type comes from this variable; a view of another
      // class under this id throws ClassCastException on assignment rather than breaking to the
      // missing-view error.
      HeartSender heartSender = ViewBindings.findChildViewById(rootView, id);
      if (heartSender == null) {
        break missingId;
      }

      return new DatingFriendProfileHeartTutorialBinding((ConstraintLayout) rootView, btnHeart,
          handImageView, heartSender);
    }
    // Reached only through a break, so id is the first missing child's id, turned into its
    // package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
