/*
 * Binds the adapter_item_handle_in_bottom_sheet layout's root ConstraintLayout, a
 * BounceImageButton and a TextView into final fields. inflate builds the tree and delegates to
 * bind. bind requires both children and reports the first one missing, checking btn_copy before
 * my_handle_text_view, in a NullPointerException.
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

public final class AdapterItemHandleInBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's BounceImageButton; a view of another class under btn_copy fails the
   * lookup's cast.
   */
  @NonNull
  public final BounceImageButton btnCopy;

  @NonNull
  public final TextView myHandleTextView;

  private AdapterItemHandleInBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnCopy, @NonNull TextView myHandleTextView) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.myHandleTextView = myHandleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemHandleInBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemHandleInBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that container without adding
    // it; the explicit addView below then attaches it when requested.
    View root = inflater.inflate(R.layout.adapter_item_handle_in_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemHandleInBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_copy;
      BounceImageButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.my_handle_text_view;
      TextView myHandleTextView = ViewBindings.findChildViewById(rootView, id);
      if (myHandleTextView == null) {
        break missingId;
      }

      return new AdapterItemHandleInBottomSheetBinding((ConstraintLayout) rootView, btnCopy,
          myHandleTextView);
    }
    // Example: with btn_copy missing, id still holds R.id.btn_copy because the break happens
    // before my_handle_text_view is assigned, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
