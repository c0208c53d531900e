/*
 * Binds the adapter_item_profile_main_actions layout, whose root is a LinearLayout holding three
 * BounceImageButton children. Both inflate overloads lead into bind, which resolves each button by
 * id. The binding is built only when all three buttons are present; otherwise bind throws, naming
 * the first id it could not find.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class AdapterItemProfileMainActionsBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BounceImageButton btnGift;

  @NonNull
  public final BounceImageButton btnSendFreeHeart;

  @NonNull
  public final BounceImageButton btnSendFriendRequest;

  private AdapterItemProfileMainActionsBinding(@NonNull LinearLayout rootView,
      @NonNull BounceImageButton btnGift, @NonNull BounceImageButton btnSendFreeHeart,
      @NonNull BounceImageButton btnSendFriendRequest) {
    this.rootView = rootView;
    this.btnGift = btnGift;
    this.btnSendFreeHeart = btnSendFreeHeart;
    this.btnSendFriendRequest = btnSendFriendRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemProfileMainActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemProfileMainActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent but still
    // returns the layout root for bind.
    View root = inflater.inflate(R.layout.adapter_item_profile_main_actions, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemProfileMainActionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Buttons are checked in this order. For example, if only btn_send_friend_request is absent,
      // the first two lookups succeed and the message names btn_send_friend_request.
      id = R.id.btn_gift;
      BounceImageButton btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_send_free_heart;
      BounceImageButton btnSendFreeHeart = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFreeHeart == null) {
        break missingId;
      }

      id = R.id.btn_send_friend_request;
      BounceImageButton btnSendFriendRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFriendRequest == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new AdapterItemProfileMainActionsBinding((LinearLayout) rootView, btnGift,
          btnSendFreeHeart, btnSendFriendRequest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
