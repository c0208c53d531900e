/*
 * Binds the fragment_self_stay_more_setting layout, with a ConstraintLayout root, to four required
 * child views, two of them MaterialButtons. Inflation always ends in bind, which stops at the
 * first id it cannot resolve and reports it by resource name. After construction, the fields point
 * at fixed views for the binding's whole life.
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

import com.google.android.material.button.MaterialButton;
import com.drasaren.tomodoko.R;

public final class FragmentSelfStayMoreSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final ImageView dragBar;

  /**
   * Reachable only from bind, once all four views were found.
   */
  private FragmentSelfStayMoreSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnDelete, @NonNull ImageView dragBar) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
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
  public static FragmentSelfStayMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelfStayMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take LayoutParams from parent,
    // while the add itself is done just below.
    View root = inflater.inflate(R.layout.fragment_self_stay_more_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfStayMoreSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, background_view first and drag_bar last, so this order
    // decides which id the exception names when several are missing.
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // drag_bar is the same id constant the scan card binding uses; each bind searches only under
      // its own rootView, so the shared id does not cross layouts.
      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      return new FragmentSelfStayMoreSettingBinding((ConstraintLayout) rootView, backgroundView,
          btnCancel, btnDelete, dragBar);
    }
    // The error surfaces as a NullPointerException, not a resource error, so a caller catching it
    // sees a missing view as a null failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
