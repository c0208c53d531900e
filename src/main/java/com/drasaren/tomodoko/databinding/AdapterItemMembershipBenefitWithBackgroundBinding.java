/*
 * Binds the adapter_item_membership_benefit_with_background layout, a ConstraintLayout root
 * holding an image view and a text view. Both inflate overloads end in bind, which can also wrap a
 * tree built elsewhere; it checks checkSignImageView before contentTextView and throws a
 * NullPointerException naming the first missing id, so a returned binding never carries a null
 * view.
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

public final class AdapterItemMembershipBenefitWithBackgroundBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkSignImageView;

  @NonNull
  public final TextView contentTextView;

  private AdapterItemMembershipBenefitWithBackgroundBinding(@NonNull ConstraintLayout rootView,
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
  public static AdapterItemMembershipBenefitWithBackgroundBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMembershipBenefitWithBackgroundBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only shapes layout params here; attaching happens separately and needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_membership_benefit_with_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMembershipBenefitWithBackgroundBinding bind(@NonNull View rootView) {
    int id;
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

      return new AdapterItemMembershipBenefitWithBackgroundBinding((ConstraintLayout) rootView,
          checkSignImageView, contentTextView);
    }
    // Reached only through a break, with id holding the view that failed; getResourceName makes it
    // readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
