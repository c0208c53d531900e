/*
 * Inflates a layout whose root is a LinearLayout and holds the root plus five child views, four of
 * them of the same custom button class. inflate(inflater) delegates to the three-argument inflate,
 * which delegates to bind. bind finds each view by id in a fixed order and either builds the
 * instance or throws, naming the first id it failed to find.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class BottomSheetSpecialLandmarkBinding implements ViewBinding {
  /**
   * Unlike the other sheet bindings here, the root is narrowed to LinearLayout, so bind throws
   * ClassCastException if it is handed a view of another type, even after all five lookups
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BounceTextButton btnDelete;

  @NonNull
  public final BounceTextButton btnEdit;

  @NonNull
  public final BounceTextButton btnSetAsHome;

  @NonNull
  public final BounceTextButton btnSetting;

  @NonNull
  public final ImageView dragBar;

  private BottomSheetSpecialLandmarkBinding(@NonNull LinearLayout rootView,
      @NonNull BounceTextButton btnDelete, @NonNull BounceTextButton btnEdit,
      @NonNull BounceTextButton btnSetAsHome, @NonNull BounceTextButton btnSetting,
      @NonNull ImageView dragBar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnSetAsHome = btnSetAsHome;
    this.btnSetting = btnSetting;
    this.dragBar = dragBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSpecialLandmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are generated for the root from a parent, so
    // layout_ attributes on the root tag are not applied until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSpecialLandmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_special_landmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSpecialLandmarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with break,
    // skipping the constructor; reaching the return means all five views were found.
    missingId: {
      id = R.id.btnDelete;
      BounceTextButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      BounceTextButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnSetAsHome;
      BounceTextButton btnSetAsHome = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAsHome == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      BounceTextButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      return new BottomSheetSpecialLandmarkBinding((LinearLayout) rootView, btnDelete, btnEdit,
          btnSetAsHome, btnSetting, dragBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
