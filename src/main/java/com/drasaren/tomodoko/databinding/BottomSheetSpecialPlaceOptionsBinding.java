/*
 * Inflates a ConstraintLayout-rooted layout and exposes its root and three child views: two of a
 * custom layout-button class and one ImageView. Construction goes only through bind, which is
 * reached from either inflate overload. bind checks the ids in order and throws on the first
 * missing one, so a returned instance never holds a null view.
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

public final class BottomSheetSpecialPlaceOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceConstraintLayoutButton btnDelete;

  @NonNull
  public final BounceConstraintLayoutButton btnPauseNotification;

  @NonNull
  public final ImageView dragBar;

  private BottomSheetSpecialPlaceOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceConstraintLayoutButton btnDelete,
      @NonNull BounceConstraintLayoutButton btnPauseNotification, @NonNull ImageView dragBar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnPauseNotification = btnPauseNotification;
    this.dragBar = dragBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSpecialPlaceOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSpecialPlaceOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_special_place_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSpecialPlaceOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnDelete;
      // The lookup is generic, so the cast to BounceConstraintLayoutButton happens at this
      // assignment; a view of another class under this id fails with ClassCastException here
      // rather than yielding null.
      BounceConstraintLayoutButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnPauseNotification;
      BounceConstraintLayoutButton btnPauseNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseNotification == null) {
        break missingId;
      }

      // The id is drag_bar while the field is dragBar, so searching the layout for the field name
      // will not find it.
      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      return new BottomSheetSpecialPlaceOptionsBinding((ConstraintLayout) rootView, btnDelete,
          btnPauseNotification, dragBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
