/*
 * Binds the adapter_item_gift_history layout: a root ConstraintLayout plus seven children, among
 * them the app's BounceTextButton and ProfilePicture components. Control runs from either inflate
 * overload into bind, which resolves the children by id one after another. Only if all seven
 * resolve does the private constructor store them in public final fields.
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

public final class AdapterItemGiftHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeImageView;

  /**
   * Custom component types such as this one and ProfilePicture must be declared in the layout as
   * these classes, because the generic lookup casts to the variable's type.
   */
  @NonNull
  public final BounceTextButton btnAccept;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final ImageView giftImageView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final TextView timeTextView;

  /**
   * Parameter order matches the field order and the order of lookups in bind; being private, it is
   * reachable only through bind.
   */
  private AdapterItemGiftHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeImageView, @NonNull BounceTextButton btnAccept,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView contentTextView,
      @NonNull ImageView giftImageView, @NonNull ProfilePicture profilePicture,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.badgeImageView = badgeImageView;
    this.btnAccept = btnAccept;
    this.contentLayout = contentLayout;
    this.contentTextView = contentTextView;
    this.giftImageView = giftImageView;
    this.profilePicture = profilePicture;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemGiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // For when no container exists yet: the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemGiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed regardless of attachToParent, so addView below is the only attach
    // step and the inflater returns the row's own root.
    View root = inflater.inflate(R.layout.adapter_item_gift_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemGiftHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: a layout lacking both content_text_view and time_text_view stops at
    // content_text_view, the fourth lookup, so only that id is reported; time_text_view's absence
    // shows up only once the first is restored.
    missingId: {
      id = R.id.badge_image_view;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      BounceTextButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.gift_image_view;
      ImageView giftImageView = ViewBindings.findChildViewById(rootView, id);
      if (giftImageView == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.time_text_view;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      return new AdapterItemGiftHistoryBinding((ConstraintLayout) rootView, badgeImageView,
          btnAccept, contentLayout, contentTextView, giftImageView, profilePicture, timeTextView);
    }
    // Resolving the id to its resource name happens only on this failure path, using the root's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
