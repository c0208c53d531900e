/*
 * Binds the bottom_sheet_free_trial layout to typed references for its views. inflate builds the
 * view tree from the layout resource and passes its root to bind. bind finds eight child views by
 * ID and wraps them, with the root, in one holder whose fields never change. Callers either
 * inflate a new tree or bind one that already exists, then attach getRoot() and reach children
 * through the public fields. If any child is absent, no holder is made and an exception names the
 * first missing ID.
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

public final class BottomSheetFreeTrialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceTextButton btnConfirm;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ImageView freeTrialImageView;

  @NonNull
  public final TextView imageDescriptionTextView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind after every view has been found non-null.
   */
  private BottomSheetFreeTrialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull BounceTextButton btnConfirm, @NonNull ImageView dragBar,
      @NonNull ImageView freeTrialImageView, @NonNull TextView imageDescriptionTextView,
      @NonNull TextView messageTextView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.dragBar = dragBar;
    this.freeTrialImageView = freeTrialImageView;
    this.imageDescriptionTextView = imageDescriptionTextView;
    this.messageTextView = messageTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so layout_
    // attributes on the root are dropped and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but passing false here lets the inflater make matching layout params
    // without adding the view; the add is done separately below.
    View root = inflater.inflate(R.layout.bottom_sheet_free_trial, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFreeTrialBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. If btnClose and btnConfirm are
      // found but dragBar is not, the break leaves id as R.id.dragBar and the last five views are
      // never searched.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      BounceTextButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.freeTrialImageView;
      ImageView freeTrialImageView = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialImageView == null) {
        break missingId;
      }

      id = R.id.imageDescriptionTextView;
      TextView imageDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new BottomSheetFreeTrialBinding((ConstraintLayout) rootView, btnClose, btnConfirm,
          dragBar, freeTrialImageView, imageDescriptionTextView, messageTextView, subtitleTextView,
          titleTextView);
    }
    // getResourceName turns the int ID into its package-qualified entry name, which ends in
    // id/dragBar in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
