/*
 * Binds the bottom_sheet_group_setting layout to typed references. inflate builds the tree, and
 * bind finds six child views by ID under the root, storing them with the root in one holder. The
 * list is a plain RecyclerView, and there are two BounceTextButton fields. Callers attach
 * getRoot() and work through the fields; a missing child makes bind throw.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class BottomSheetGroupSettingBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnAddMembers;

  @NonNull
  public final BounceTextButton btnLeaveGroup;

  /**
   * A ConstraintLayout found as a child like the others; bind does not check that the two buttons
   * sit inside it.
   */
  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private constructor that only stores references; every check happens in bind before it is
   * called.
   */
  private BottomSheetGroupSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnAddMembers, @NonNull BounceTextButton btnLeaveGroup,
      @NonNull ConstraintLayout buttonsLayout, @NonNull ImageView dragBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnAddMembers = btnAddMembers;
    this.btnLeaveGroup = btnLeaveGroup;
    this.buttonsLayout = buttonsLayout;
    this.dragBar = dragBar;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root params suited to that parent without adding
    // it yet.
    View root = inflater.inflate(R.layout.bottom_sheet_group_setting, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGroupSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // If rootView is not a ViewGroup, every search returns null and the first ID, btnAddMembers,
    // is reported.
    missingId: {
      id = R.id.btnAddMembers;
      BounceTextButton btnAddMembers = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMembers == null) {
        break missingId;
      }

      id = R.id.btnLeaveGroup;
      BounceTextButton btnLeaveGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveGroup == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Declared as RecyclerView, so a subclass placed under this ID in the layout also passes,
      // while an unrelated class throws ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new BottomSheetGroupSettingBinding((ConstraintLayout) rootView, btnAddMembers,
          btnLeaveGroup, buttonsLayout, dragBar, recyclerView, titleTextView);
    }
    // Example: if btnAddMembers, btnLeaveGroup and buttonsLayout are found but dragBar is missing,
    // the message ends in dragBar's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
