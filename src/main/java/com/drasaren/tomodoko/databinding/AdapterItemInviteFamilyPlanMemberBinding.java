/*
 * Gives final-field access to the views of adapter_item_invite_family_plan_member: btnInvite,
 * contentLayout, descriptionTextView and titleTextView under a ConstraintLayout root. Here
 * btnInvite is a ConstraintLayout, unlike the BounceTextButton of the same name in
 * AdapterItemInviteAgentBinding, so code handling both must not assume one type. inflate builds
 * the tree and bind checks each child before the constructor stores them.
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

public final class AdapterItemInviteFamilyPlanMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnInvite;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; instances come only from bind, with every argument verified.
   */
  private AdapterItemInviteFamilyPlanMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnInvite, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView descriptionTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.contentLayout = contentLayout;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemInviteFamilyPlanMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the root and supplies its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemInviteFamilyPlanMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters; the root is attached only when attachToParent is true,
    // and a null parent then throws.
    View root = inflater.inflate(R.layout.adapter_item_invite_family_plan_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Four lookups run in order, from btnInvite to titleTextView. The first id not found, for
   * example contentLayout when it is absent, is the one named in the exception.
   */
  @NonNull
  public static AdapterItemInviteFamilyPlanMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnInvite;
      ConstraintLayout btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new AdapterItemInviteFamilyPlanMemberBinding((ConstraintLayout) rootView, btnInvite,
          contentLayout, descriptionTextView, titleTextView);
    }
    // Reached only when a lookup failed; id still holds that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
