package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.CustomSearchView;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

/**
 * Binding for bottom_sheet_invite_plan_member, with the views its callers use.
 */
public final class BottomSheetInvitePlanMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final ConstraintLayout topPanel;

  private BottomSheetInvitePlanMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnClose, @NonNull TextView descriptionTextView,
      @NonNull RecyclerView recyclerView, @NonNull CustomSearchView searchView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.descriptionTextView = descriptionTextView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetInvitePlanMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetInvitePlanMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_invite_plan_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetInvitePlanMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      CustomSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new BottomSheetInvitePlanMemberBinding((ConstraintLayout) rootView, btnClose,
          descriptionTextView, recyclerView, searchView, topPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
