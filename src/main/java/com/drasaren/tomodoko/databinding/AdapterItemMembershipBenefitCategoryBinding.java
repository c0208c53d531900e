/*
 * Exposes the adapter_item_membership_benefit_category layout through four typed views: an image
 * view, a RecyclerView, a nested ConstraintLayout and a text view, plus its ConstraintLayout root.
 * Either inflate overload produces the tree and funnels it into bind, which also works on an
 * existing tree. bind fails with a NullPointerException naming the first missing id, so every
 * field is set on a returned object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class AdapterItemMembershipBenefitCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icCheck;

  /**
   * Only the reference is held; nothing in this binding sets an adapter or layout manager on this
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleTextView;

  private AdapterItemMembershipBenefitCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icCheck, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.icCheck = icCheck;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMembershipBenefitCategoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMembershipBenefitCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while the parent still supplies layout params; a
    // true attachToParent then adds the root to parent, which must not be null.
    View root = inflater.inflate(R.layout.adapter_item_membership_benefit_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMembershipBenefitCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icCheck, recyclerView, titleLayout, titleTextView; with titleLayout absent, id
    // stays at titleLayout and titleTextView is never searched.
    missingId: {
      id = R.id.icCheck;
      ImageView icCheck = ViewBindings.findChildViewById(rootView, id);
      if (icCheck == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new AdapterItemMembershipBenefitCategoryBinding((ConstraintLayout) rootView, icCheck,
          recyclerView, titleLayout, titleTextView);
    }
    // getResourceName turns the int id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
