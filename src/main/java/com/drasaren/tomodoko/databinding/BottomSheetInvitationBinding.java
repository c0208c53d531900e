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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;
import com.drasaren.tomodoko.ui.component.SubmitButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for bottom_sheet_invitation, with the views its callers use.
 */
public final class BottomSheetInvitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionButtonLayout;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final SubmitButton btnConfirmInput;

  @NonNull
  public final BounceTextButton btnFriends;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView findProfileErrorTextView;

  @NonNull
  public final TextView friendListTitle;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView newFriendTitle;

  @NonNull
  public final TextView panelTextView;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout topPanel;

  private BottomSheetInvitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionButtonLayout, @NonNull BounceImageButton btnClose,
      @NonNull SubmitButton btnConfirmInput, @NonNull BounceTextButton btnFriends,
      @NonNull ConstraintLayout emptyLayout, @NonNull TextView findProfileErrorTextView,
      @NonNull TextView friendListTitle, @NonNull TextInputEditText inputEditText,
      @NonNull TextInputLayout inputLayout, @NonNull TextView newFriendTitle,
      @NonNull TextView panelTextView, @NonNull FadingEdgeRecyclerView recyclerView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.actionButtonLayout = actionButtonLayout;
    this.btnClose = btnClose;
    this.btnConfirmInput = btnConfirmInput;
    this.btnFriends = btnFriends;
    this.emptyLayout = emptyLayout;
    this.findProfileErrorTextView = findProfileErrorTextView;
    this.friendListTitle = friendListTitle;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.newFriendTitle = newFriendTitle;
    this.panelTextView = panelTextView;
    this.recyclerView = recyclerView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetInvitationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionButtonLayout;
      ConstraintLayout actionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonLayout == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirmInput;
      SubmitButton btnConfirmInput = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmInput == null) {
        break missingId;
      }

      id = R.id.btnFriends;
      BounceTextButton btnFriends = ViewBindings.findChildViewById(rootView, id);
      if (btnFriends == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.findProfileErrorTextView;
      TextView findProfileErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (findProfileErrorTextView == null) {
        break missingId;
      }

      id = R.id.friendListTitle;
      TextView friendListTitle = ViewBindings.findChildViewById(rootView, id);
      if (friendListTitle == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.newFriendTitle;
      TextView newFriendTitle = ViewBindings.findChildViewById(rootView, id);
      if (newFriendTitle == null) {
        break missingId;
      }

      id = R.id.panelTextView;
      TextView panelTextView = ViewBindings.findChildViewById(rootView, id);
      if (panelTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new BottomSheetInvitationBinding((ConstraintLayout) rootView, actionButtonLayout,
          btnClose, btnConfirmInput, btnFriends, emptyLayout, findProfileErrorTextView,
          friendListTitle, inputEditText, inputLayout, newFriendTitle, panelTextView, recyclerView,
          topPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
