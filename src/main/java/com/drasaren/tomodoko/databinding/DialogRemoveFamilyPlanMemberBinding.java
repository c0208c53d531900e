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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

/**
 * Binding for dialog_remove_family_plan_member, with the views its callers use.
 */
public final class DialogRemoveFamilyPlanMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final BounceTextButton btnNegative;

  @NonNull
  public final BounceTextButton btnPositive;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final TextView titleTextView;

  private DialogRemoveFamilyPlanMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyTextView, @NonNull BounceTextButton btnNegative,
      @NonNull BounceTextButton btnPositive, @NonNull ProfilePicture profilePicture,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.profilePicture = profilePicture;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveFamilyPlanMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveFamilyPlanMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_remove_family_plan_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveFamilyPlanMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      BounceTextButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      BounceTextButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogRemoveFamilyPlanMemberBinding((ConstraintLayout) rootView, bodyTextView,
          btnNegative, btnPositive, profilePicture, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
