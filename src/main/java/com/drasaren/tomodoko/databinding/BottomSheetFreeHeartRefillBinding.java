/*
 * Turns the free heart refill sheet layout into a binding whose nine final fields reference its
 * required children: six TextViews, two ImageViews and one BounceConstraintLayoutButton. Both
 * inflate overloads create the tree from the layout resource and then go through bind, which is
 * also public for trees built elsewhere. bind checks the ids one after another and builds the
 * binding only when every view is found, so each field can be used without a null check. The
 * binding holds references only; the text and click handling for these views are left to its
 * callers.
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

/**
 * Instances can be obtained only through bind, directly or by way of inflate, because the
 * constructor is private.
 */
public final class BottomSheetFreeHeartRefillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceConstraintLayoutButton btnRefill;

  @NonNull
  public final TextView buttonTextView;

  @NonNull
  public final TextView currentFreeHeartAmountTextView;

  @NonNull
  public final ImageView decoImageView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView infoTextView;

  /**
   * This field is typed as a TextView, like refillCountdownTextView below, so both are set through
   * the TextView API.
   */
  @NonNull
  public final TextView refillCountdownMessage;

  @NonNull
  public final TextView refillCountdownTextView;

  @NonNull
  public final TextView titleTextView;

  private BottomSheetFreeHeartRefillBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceConstraintLayoutButton btnRefill, @NonNull TextView buttonTextView,
      @NonNull TextView currentFreeHeartAmountTextView, @NonNull ImageView decoImageView,
      @NonNull ImageView dragBar, @NonNull TextView infoTextView,
      @NonNull TextView refillCountdownMessage, @NonNull TextView refillCountdownTextView,
      @NonNull TextView titleTextView) {
    // Fields are assigned once here from views that bind has already checked; none of them can
    // later point at another view.
    this.rootView = rootView;
    this.btnRefill = btnRefill;
    this.buttonTextView = buttonTextView;
    this.currentFreeHeartAmountTextView = currentFreeHeartAmountTextView;
    this.decoImageView = decoImageView;
    this.dragBar = dragBar;
    this.infoTextView = infoTextView;
    this.refillCountdownMessage = refillCountdownMessage;
    this.refillCountdownTextView = refillCountdownTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout, which is the exact view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static BottomSheetFreeHeartRefillBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFreeHeartRefillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root instead of parent. The
    // parent is still passed so the root can get layout params that suit it.
    View root = inflater.inflate(R.layout.bottom_sheet_free_heart_refill, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFreeHeartRefillBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gathers all failures at one exit: a null lookup breaks out, and id keeps
    // the id that was not found.
    missingId: {
      // Setting id before each lookup lets the failure path name the right view; with several
      // views absent, only the earliest in this order is named.
      id = R.id.btnRefill;
      // The generic lookup casts the result to BounceConstraintLayoutButton. If another view class
      // has this id, the cast throws ClassCastException, not the NullPointerException below.
      BounceConstraintLayoutButton btnRefill = ViewBindings.findChildViewById(rootView, id);
      if (btnRefill == null) {
        break missingId;
      }

      id = R.id.buttonTextView;
      TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      id = R.id.currentFreeHeartAmountTextView;
      TextView currentFreeHeartAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentFreeHeartAmountTextView == null) {
        break missingId;
      }

      id = R.id.decoImageView;
      ImageView decoImageView = ViewBindings.findChildViewById(rootView, id);
      if (decoImageView == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.refillCountdownMessage;
      TextView refillCountdownMessage = ViewBindings.findChildViewById(rootView, id);
      if (refillCountdownMessage == null) {
        break missingId;
      }

      id = R.id.refillCountdownTextView;
      TextView refillCountdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (refillCountdownTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new BottomSheetFreeHeartRefillBinding((ConstraintLayout) rootView, btnRefill,
          buttonTextView, currentFreeHeartAmountTextView, decoImageView, dragBar, infoTextView,
          refillCountdownMessage, refillCountdownTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource's full name, for example ending in id/infoTextView when
    // that is the first view missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
