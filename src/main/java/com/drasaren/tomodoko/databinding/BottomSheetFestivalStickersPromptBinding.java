/*
 * Gives typed access to the six required child views of the festival stickers prompt sheet: three
 * ImageViews, two TextViews and one BounceConstraintLayoutButton. inflate creates the tree from
 * the layout resource and passes it to bind, and bind also accepts a tree that was built
 * elsewhere. bind checks each child in turn and creates the object only when every one is present;
 * otherwise it throws, so callers never see a null field.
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
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;

public final class BottomSheetFestivalStickersPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceConstraintLayoutButton btnUnlock;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ImageView popsPromptImageView;

  @NonNull
  public final TextView titleTextView;

  private BottomSheetFestivalStickersPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull BounceConstraintLayoutButton btnUnlock,
      @NonNull TextView descriptionTextView, @NonNull ImageView dragBar,
      @NonNull ImageView popsPromptImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnUnlock = btnUnlock;
    this.descriptionTextView = descriptionTextView;
    this.dragBar = dragBar;
    this.popsPromptImageView = popsPromptImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFestivalStickersPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFestivalStickersPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the layout root, which bind
    // requires. Passing parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_festival_stickers_prompt, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFestivalStickersPromptBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup and breaks out of this block on null, so the code
    // after the block knows which id failed.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      // The generic lookup casts the result to BounceConstraintLayoutButton. A view of another
      // class under this id throws ClassCastException instead of reporting a missing view.
      BounceConstraintLayoutButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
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

      id = R.id.popsPromptImageView;
      ImageView popsPromptImageView = ViewBindings.findChildViewById(rootView, id);
      if (popsPromptImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // All six views were found at this point. The cast still requires the root to be a
      // ConstraintLayout.
      return new BottomSheetFestivalStickersPromptBinding((ConstraintLayout) rootView, btnClose,
          btnUnlock, descriptionTextView, dragBar, popsPromptImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first failed id in lookup order is named. For example, if both dragBar and
    // titleTextView are absent, the message names dragBar, because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
