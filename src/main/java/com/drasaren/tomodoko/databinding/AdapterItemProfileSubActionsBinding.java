/*
 * Holds the three BounceImageButton actions of a profile sub-actions row (edit, locate, more)
 * together with its ConstraintLayout root. inflate builds the row from its layout and hands the
 * root to bind, which looks up the buttons in the order edit, locate, more. Any absent button
 * stops the lookup and turns into a NullPointerException naming that id. The private constructor
 * runs only when all three buttons are found.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class AdapterItemProfileSubActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnEdit;

  @NonNull
  public final BounceImageButton btnLocate;

  @NonNull
  public final BounceImageButton btnMore;

  private AdapterItemProfileSubActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnEdit, @NonNull BounceImageButton btnLocate,
      @NonNull BounceImageButton btnMore) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnLocate = btnLocate;
    this.btnMore = btnMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemProfileSubActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemProfileSubActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but it is joined to the parent only through
    // the explicit addView below.
    View root = inflater.inflate(R.layout.adapter_item_profile_sub_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemProfileSubActionsBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    missingId: {
      // The lookup searches only under this rootView, so the btn_edit id name that the title row
      // also uses does not mix the two rows' views.
      id = R.id.btn_edit;
      BounceImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_locate;
      BounceImageButton btnLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnLocate == null) {
        break missingId;
      }

      // Example: a layout with btn_edit and btn_locate but no btn_more passes the first two checks
      // and breaks here, so the exception names btn_more.
      id = R.id.btn_more;
      BounceImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // Arguments follow the constructor's order: edit, locate, more. All three share one type, so
      // a swap here would compile and wire the wrong buttons.
      return new AdapterItemProfileSubActionsBinding((ConstraintLayout) rootView, btnEdit,
          btnLocate, btnMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
