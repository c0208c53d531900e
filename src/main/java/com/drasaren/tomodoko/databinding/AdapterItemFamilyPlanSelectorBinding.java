/*
 * Binds one adapter_item_family_plan_selector row: a root ConstraintLayout with a
 * BounceImageButton, a title TextView and a ProfilePicture. Either inflate overload creates the
 * row and hands it to bind, which finds all three children by id or throws naming the first one
 * missing.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemFamilyPlanSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnNext;

  @NonNull
  public final TextView planTitleTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  /**
   * Only bind constructs this, passing views already checked for null.
   */
  private AdapterItemFamilyPlanSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnNext, @NonNull TextView planTitleTextView,
      @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.planTitleTextView = planTitleTextView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemFamilyPlanSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row is not attached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemFamilyPlanSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. The add happens after inflation, so this
    // method still returns the row's binding.
    View root = inflater.inflate(R.layout.adapter_item_family_plan_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemFamilyPlanSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups run btnNext, planTitleTextView, profilePicture. With btnNext and profilePicture both
    // absent, only btnNext is reported, because the block is left at the first failure.
    missingId: {
      id = R.id.btnNext;
      BounceImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.planTitleTextView;
      TextView planTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (planTitleTextView == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      return new AdapterItemFamilyPlanSelectorBinding((ConstraintLayout) rootView, btnNext,
          planTitleTextView, profilePicture);
    }
    // id still holds the failed lookup's id, since each assignment happens just before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
