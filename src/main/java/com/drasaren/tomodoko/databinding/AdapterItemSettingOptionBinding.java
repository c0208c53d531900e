/*
 * Binds a ConstraintLayout row holding an icon image and two text views. inflate builds the tree
 * and hands it to bind. bind resolves icon_image_view, new_state_text_view and title_text_view in
 * that order and throws a NullPointerException naming the first one it cannot find.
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

public final class AdapterItemSettingOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView newStateTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public static AdapterItemSettingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSettingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below so the parent only supplies layout parameters, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_setting_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView has already run when bind may throw, so a layout lacking a child still ends up
    // attached to the parent.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemSettingOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView, @NonNull TextView newStateTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.newStateTextView = newStateTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static AdapterItemSettingOptionBinding bind(@NonNull View rootView) {
    // id tracks the last view looked up, for the error message
    int id = R.id.icon_image_view;
    // The search is below rootView, and the result is cast unchecked, so an id bound to a
    // non-ImageView view fails with ClassCastException rather than the null path.
    ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_image_view);
    if (iconImageView != null) {
      id = R.id.new_state_text_view;
      TextView newStateTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.new_state_text_view);
      if (newStateTextView != null) {
        // Example: with both the icon and the state text present but no title, id is
        // title_text_view when the chain ends, and the message names it.
        id = R.id.title_text_view;
        TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text_view);
        if (titleTextView != null) {
          // Requires the top element of the layout to be a ConstraintLayout.
          return new AdapterItemSettingOptionBinding((ConstraintLayout) rootView, iconImageView,
              newStateTextView, titleTextView);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
