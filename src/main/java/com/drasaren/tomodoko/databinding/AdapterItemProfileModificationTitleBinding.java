/*
 * Binds the profile-modification title row: a ConstraintLayout root holding a BounceImageButton
 * for editing and a title TextView. inflate builds the layout and passes its root to bind. bind
 * resolves the button first and the text view second, and constructs the binding only when both
 * exist; otherwise it throws with the missing id's resource name. Instances hold these three views
 * in final fields.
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

public final class AdapterItemProfileModificationTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnEdit;

  @NonNull
  public final TextView titleTextView;

  private AdapterItemProfileModificationTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnEdit, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemProfileModificationTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params; use the
    // three-argument overload when the row goes into a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemProfileModificationTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_profile_modification_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemProfileModificationTitleBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_edit;
      // If this id exists but names a view of another class, the assignment fails with a
      // ClassCastException rather than taking the missing-view path.
      BounceImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new AdapterItemProfileModificationTitleBinding((ConstraintLayout) rootView, btnEdit,
          titleTextView);
    }
    // This line is reached only after a break, so id is either R.id.btn_edit or
    // R.id.title_text_view. When both views are absent, the button's id is reported because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
