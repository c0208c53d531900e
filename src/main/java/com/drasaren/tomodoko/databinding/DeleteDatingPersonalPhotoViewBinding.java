/*
 * Binds the delete_dating_personal_photo_view layout to typed fields for its root, a bottom panel
 * and two bounce text buttons. Whether a caller inflates or supplies an existing view, bind
 * resolves the children in order, bottom_panel, btn_cancel, btn_delete. It builds the binding only
 * when none is missing.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class DeleteDatingPersonalPhotoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final BounceTextButton btnCancel;

  @NonNull
  public final BounceTextButton btnDelete;

  /**
   * Reachable only from bind, so every field is non-null once an instance exists.
   */
  private DeleteDatingPersonalPhotoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomPanel, @NonNull BounceTextButton btnCancel,
      @NonNull BounceTextButton btnDelete) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteDatingPersonalPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the returned root must be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteDatingPersonalPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching under the caller's flag, while
    // the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.delete_dating_personal_photo_view, parent, false);
    // attachToParent set to true with a null parent fails on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteDatingPersonalPhotoViewBinding bind(@NonNull View rootView) {
    // Remembers the last id tried; its value is what gets reported if a lookup fails.
    int id;
    missingId: {
      // Lookups stop at the first failure, so if bottom_panel is absent the error names it even
      // when both buttons are missing too.
      id = R.id.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      BounceTextButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      BounceTextButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DeleteDatingPersonalPhotoViewBinding((ConstraintLayout) rootView, bottomPanel,
          btnCancel, btnDelete);
    }
    // Turns the numeric id into its full resource name so the exception says which view, e.g.
    // ...:id/btn_delete when only that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
