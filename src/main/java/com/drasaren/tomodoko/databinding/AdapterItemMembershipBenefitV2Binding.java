/*
 * Binds the adapter_item_membership_benefit_v2 layout: a ConstraintLayout root with an image view
 * and a text view, looked up by the same two ids as the other benefit item bindings but inflated
 * from its own layout resource. inflate builds the tree and calls bind, which finds both views or
 * throws a NullPointerException naming the first absent one.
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

public final class AdapterItemMembershipBenefitV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkSignImageView;

  @NonNull
  public final TextView contentTextView;

  private AdapterItemMembershipBenefitV2Binding(@NonNull ConstraintLayout rootView,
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
  public static AdapterItemMembershipBenefitV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMembershipBenefitV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation lets parent provide layout params; when attachToParent is
    // true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_membership_benefit_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMembershipBenefitV2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it on the id that was not found, for
    // example contentTextView when only that view is absent.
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

      return new AdapterItemMembershipBenefitV2Binding((ConstraintLayout) rootView,
          checkSignImageView, contentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
