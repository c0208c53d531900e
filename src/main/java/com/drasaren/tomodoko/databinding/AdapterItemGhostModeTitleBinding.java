/*
 * Binds the adapter_item_ghost_mode_title layout, holding its root ConstraintLayout, a
 * BounceTextButton, an ImageView and a TextView. Callers get an instance only through inflate or
 * bind; inflate builds the view tree and hands it to bind, which resolves the three children in a
 * fixed order before calling the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class AdapterItemGhostModeTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's BounceTextButton, so the view under btn_select_all must be that class or a
   * subclass, or the assignment from the lookup throws ClassCastException.
   */
  @NonNull
  public final BounceTextButton btnSelectAll;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleTextView;

  private AdapterItemGhostModeTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnSelectAll, @NonNull ImageView iconImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnSelectAll = btnSelectAll;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemGhostModeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemGhostModeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_ghost_mode_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemGhostModeTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run btn_select_all, icon_image_view, then title_text_view; the first null stops the
    // search, so later views are not looked up when an earlier one is missing.
    missingId: {
      id = R.id.btn_select_all;
      BounceTextButton btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new AdapterItemGhostModeTitleBinding((ConstraintLayout) rootView, btnSelectAll,
          iconImageView, titleTextView);
    }
    // getResourceName gives the full package:type/entry name, so the exception text identifies the
    // missing id exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
