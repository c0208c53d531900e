/*
 * Binds the adapter_item_membership_benefit layout to two typed fields, an image view and a text
 * view, held beside the root ConstraintLayout. inflate creates the tree and passes it to bind;
 * bind looks up both ids and throws a NullPointerException naming the first one absent, so a
 * returned binding never has a null view.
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

public final class AdapterItemMembershipBenefitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkSignImageView;

  @NonNull
  public final TextView contentTextView;

  private AdapterItemMembershipBenefitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkSignImageView, @NonNull TextView contentTextView) {
    this.rootView = rootView;
    this.checkSignImageView = checkSignImageView;
    this.contentTextView = contentTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMembershipBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMembershipBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params match it; attachToParent true requires a non-null
    // parent, which then receives the view via addView.
    View root = inflater.inflate(R.layout.adapter_item_membership_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMembershipBenefitBinding bind(@NonNull View rootView) {
    int id;
    // checkSignImageView is checked before contentTextView, and id records whichever lookup broke
    // out, so only the first missing id reaches the message.
    missingId: {
      id = R.id.checkSignImageView;
      ImageView checkSignImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkSignImageView == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new AdapterItemMembershipBenefitBinding((ConstraintLayout) rootView, checkSignImageView,
          contentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
