/*
 * Binds the account-deactivated layout to four required child views held in final fields: two
 * buttons, a message view and a title view. inflate creates the tree from
 * R.layout.fragment_account_deactivated and passes its root to bind. bind looks the ids up in
 * field order and returns a binding only when all four exist; otherwise it throws for the first
 * one missing.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.StrokeTextView;

public final class FragmentAccountDeactivatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnReactivateAccount;

  @NonNull
  public final BounceTextButton btnSwitchAccount;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final StrokeTextView titleTextView;

  private FragmentAccountDeactivatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnReactivateAccount, @NonNull BounceTextButton btnSwitchAccount,
      @NonNull TextView messageTextView, @NonNull StrokeTextView titleTextView) {
    this.rootView = rootView;
    this.btnReactivateAccount = btnReactivateAccount;
    this.btnSwitchAccount = btnSwitchAccount;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDeactivatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is attached by parent.addView after inflation, so attachToParent true requires a
   * non-null parent; either way parent only supplies layout parameters to the inflater.
   */
  @NonNull
  public static FragmentAccountDeactivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_deactivated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a ConstraintLayout because the return casts it; finding all four
   * children does not protect against a ClassCastException there.
   */
  @NonNull
  public static FragmentAccountDeactivatedBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      id = R.id.btnReactivateAccount;
      BounceTextButton btnReactivateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnReactivateAccount == null) {
        break missingId;
      }

      id = R.id.btnSwitchAccount;
      BounceTextButton btnSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchAccount == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      StrokeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentAccountDeactivatedBinding((ConstraintLayout) rootView,
          btnReactivateAccount, btnSwitchAccount, messageTextView, titleTextView);
    }
    // If both buttons are found but messageTextView is not, id is R.id.messageTextView here, so
    // its resource name, not a later one like titleTextView, ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
