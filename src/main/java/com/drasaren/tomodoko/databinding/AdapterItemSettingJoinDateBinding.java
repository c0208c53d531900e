/*
 * Holds a row layout's two child views, an image view and a text view, as typed final references
 * under a ConstraintLayout root, so callers reach them without searching again. Both inflate
 * overloads build the view tree and pass the root to bind. bind looks up each required child in
 * turn and throws if one is absent, so a returned binding never holds a null view.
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

public final class AdapterItemSettingJoinDateBinding implements ViewBinding {
  /**
   * The root handed to bind, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icImageView;

  @NonNull
  public final TextView joinDateTextView;

  @NonNull
  public static AdapterItemSettingJoinDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSettingJoinDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it, and attaching
    // is done by the explicit addView below. So attachToParent true needs a non-null parent, while
    // false yields a root sized for the parent but not inside it.
    View root = inflater.inflate(R.layout.adapter_item_setting_join_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if a child is missing the root has already been added to the
    // parent when the exception leaves inflate.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemSettingJoinDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icImageView, @NonNull TextView joinDateTextView) {
    this.rootView = rootView;
    this.icImageView = icImageView;
    this.joinDateTextView = joinDateTextView;
  }

  @NonNull
  public static AdapterItemSettingJoinDateBinding bind(@NonNull View rootView) {
    // id tracks the last view looked up, for the error message
    int id = R.id.ic_image_view;
    ImageView icImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ic_image_view);
    if (icImageView != null) {
      id = R.id.join_date_text_view;
      TextView joinDateTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.join_date_text_view);
      if (joinDateTextView != null) {
        // The cast needs the layout's top element to be a ConstraintLayout; any other root type
        // fails here with a ClassCastException.
        return new AdapterItemSettingJoinDateBinding((ConstraintLayout) rootView, icImageView,
            joinDateTextView);
      }
    }
    // Reached only when a lookup returned null. For example, if the image is found but the text is
    // not, id is join_date_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
