/*
 * Gives typed access to the views of the dating user interaction bottom sheet: a ConstraintLayout
 * root with block, cancel and delete buttons and a drag bar. inflate builds the tree from
 * bottom_sheet_dating_user_interact and passes it to bind, which resolves the four children once
 * and returns a binding whose fields are all final.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;

public final class BottomSheetDatingUserInteractBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three button fields share the BounceConstraintLayoutButton type and differ only in the id
   * that bind looks them up by.
   */
  @NonNull
  public final BounceConstraintLayoutButton btnBlock;

  @NonNull
  public final BounceConstraintLayoutButton btnCancel;

  @NonNull
  public final BounceConstraintLayoutButton btnDelete;

  @NonNull
  public final ImageView dragBar;

  private BottomSheetDatingUserInteractBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceConstraintLayoutButton btnBlock,
      @NonNull BounceConstraintLayoutButton btnCancel,
      @NonNull BounceConstraintLayoutButton btnDelete, @NonNull ImageView dragBar) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.dragBar = dragBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDatingUserInteractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDatingUserInteractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_dating_user_interact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDatingUserInteractBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // These ids are camel case (btnBlock, btnCancel, btnDelete), while drag_bar uses
      // underscores. Each lookup is tied to the exact id name, so renaming an id in the layout
      // requires the matching R.id change here.
      id = R.id.btnBlock;
      BounceConstraintLayoutButton btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      BounceConstraintLayoutButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      BounceConstraintLayoutButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      // Building the binding needs all four views. The unchecked cast of rootView means bind
      // accepts only a layout whose top view is a ConstraintLayout.
      return new BottomSheetDatingUserInteractBinding((ConstraintLayout) rootView, btnBlock,
          btnCancel, btnDelete, dragBar);
    }
    // id still holds the id of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
