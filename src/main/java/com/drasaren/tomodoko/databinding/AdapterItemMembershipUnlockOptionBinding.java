/*
 * Binds the adapter_item_membership_unlock_option layout, a ConstraintLayout root holding one
 * BounceTextButton. inflate creates the tree and hands it to bind, which looks up that single id
 * and throws a NullPointerException with its resource name if it is missing; otherwise it returns
 * a binding whose button field is set.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class AdapterItemMembershipUnlockOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnUnlock;

  private AdapterItemMembershipUnlockOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnUnlock) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMembershipUnlockOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMembershipUnlockOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; attachToParent true then adds
    // the root to parent, which must be non-null.
    View root = inflater.inflate(R.layout.adapter_item_membership_unlock_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMembershipUnlockOptionBinding bind(@NonNull View rootView) {
    int id = R.id.btnUnlock;
    BounceTextButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
    if (btnUnlock == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView has to be a ConstraintLayout or this cast throws ClassCastException.
    return new AdapterItemMembershipUnlockOptionBinding((ConstraintLayout) rootView, btnUnlock);
  }
}
