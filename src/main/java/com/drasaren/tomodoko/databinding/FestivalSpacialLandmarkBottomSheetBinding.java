/*
 * Gives typed access to the views of the festival_spacial_landmark_bottom_sheet layout: a drag
 * bar, a close image, a prompt image, title and description text, and a setting BounceTextButton.
 * The inflate overloads build the layout and pass its root to bind. bind resolves the six children
 * by id in a fixed order and constructs the holder only if all are present. The first absent id
 * ends the search and is reported in a NullPointerException.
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

public final class FestivalSpacialLandmarkBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceTextButton btnSetting;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ImageView promptImageView;

  @NonNull
  public final TextView titleTextView;

  private FestivalSpacialLandmarkBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull BounceTextButton btnSetting,
      @NonNull TextView descriptionTextView, @NonNull ImageView dragBar,
      @NonNull ImageView promptImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSetting = btnSetting;
    this.descriptionTextView = descriptionTextView;
    this.dragBar = dragBar;
    this.promptImageView = promptImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FestivalSpacialLandmarkBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FestivalSpacialLandmarkBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from a non-null parent while
    // returning the root itself, not the parent, for bind to inspect.
    View root = inflater.inflate(R.layout.festival_spacial_landmark_bottom_sheet, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must supply a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FestivalSpacialLandmarkBottomSheetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the earliest one appears
      // in the error. For example, btnClose is reported before btnSetting.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      BounceTextButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.promptImageView;
      ImageView promptImageView = ViewBindings.findChildViewById(rootView, id);
      if (promptImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a different root type
      // throws ClassCastException instead of returning a binding.
      return new FestivalSpacialLandmarkBottomSheetBinding((ConstraintLayout) rootView, btnClose,
          btnSetting, descriptionTextView, dragBar, promptImageView, titleTextView);
    }
    // Converts the failing int id into a readable resource name such as
    // com.drasaren.tomodoko:id/dragBar, so the exception identifies the view rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
