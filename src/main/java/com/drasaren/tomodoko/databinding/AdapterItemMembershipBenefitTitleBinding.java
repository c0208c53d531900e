/*
 * Binds the adapter_item_membership_benefit_title layout, whose ConstraintLayout root holds one
 * text view. inflate creates the tree and passes it to bind; with just one id to check, bind skips
 * the labeled block and throws directly when that view is missing.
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

import com.drasaren.tomodoko.R;

public final class AdapterItemMembershipBenefitTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listTitleTextView;

  private AdapterItemMembershipBenefitTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listTitleTextView) {
    this.rootView = rootView;
    this.listTitleTextView = listTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMembershipBenefitTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMembershipBenefitTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; with attachToParent true it must be non-null, since the
    // root is added to it by addView.
    View root = inflater.inflate(R.layout.adapter_item_membership_benefit_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMembershipBenefitTitleBinding bind(@NonNull View rootView) {
    int id = R.id.listTitleTextView;
    TextView listTitleTextView = ViewBindings.findChildViewById(rootView, id);
    if (listTitleTextView == null) {
      // The message carries the resource name of listTitleTextView rather than its numeric id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs rootView to be a ConstraintLayout.
    return new AdapterItemMembershipBenefitTitleBinding((ConstraintLayout) rootView,
        listTitleTextView);
  }
}
