/*
 * Wraps the first purchase bonus sheet layout in an object that holds its eight required child
 * views with their concrete types, among them a LinearLayout and a RecyclerView. inflate turns the
 * layout resource into a view tree and calls bind, and bind can also be called on a tree that
 * already exists. bind resolves each id in turn and either returns a complete binding or throws at
 * the first id that has no view. The object only exposes views; it sets no text, adapters or
 * listeners.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class BottomSheetFirstPurchaseBonusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView baseAmountTextView;

  @NonNull
  public final TextView bonusAmountTextView;

  @NonNull
  public final BounceTextButton btnConfirm;

  @NonNull
  public final LinearLayout currentCoinLayout;

  @NonNull
  public final ImageView decoImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView dragBar;

  /**
   * Only the RecyclerView is found here; nothing in this class gives it an adapter or layout
   * manager, so the caller must set these before items appear.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private BottomSheetFirstPurchaseBonusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView baseAmountTextView, @NonNull TextView bonusAmountTextView,
      @NonNull BounceTextButton btnConfirm, @NonNull LinearLayout currentCoinLayout,
      @NonNull ImageView decoImageView, @NonNull TextView descriptionTextView,
      @NonNull ImageView dragBar, @NonNull RecyclerView recyclerView) {
    // Each field is set exactly once, from views that bind has already checked non-null.
    this.rootView = rootView;
    this.baseAmountTextView = baseAmountTextView;
    this.bonusAmountTextView = bonusAmountTextView;
    this.btnConfirm = btnConfirm;
    this.currentCoinLayout = currentCoinLayout;
    this.decoImageView = decoImageView;
    this.descriptionTextView = descriptionTextView;
    this.dragBar = dragBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root passed into bind; callers add this view to a window or
    // container.
    return rootView;
  }

  @NonNull
  public static BottomSheetFirstPurchaseBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with a null parent and no attaching, leaving placement of the root to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFirstPurchaseBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the result is the layout root that bind needs, while the parent, if
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_first_purchase_bonus, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails here, because addView is called on
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFirstPurchaseBonusBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this labeled block to the failure path, with id
    // left at the id that failed.
    missingId: {
      // The id is assigned before each lookup so that the failure path can name it; the first
      // missing view in this order is the one reported.
      id = R.id.baseAmountTextView;
      TextView baseAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (baseAmountTextView == null) {
        break missingId;
      }

      id = R.id.bonusAmountTextView;
      TextView bonusAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusAmountTextView == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      BounceTextButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.currentCoinLayout;
      // The generic lookup casts the result to LinearLayout. If another kind of view carries this
      // id, a ClassCastException is thrown here instead.
      LinearLayout currentCoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentCoinLayout == null) {
        break missingId;
      }

      id = R.id.decoImageView;
      ImageView decoImageView = ViewBindings.findChildViewById(rootView, id);
      if (decoImageView == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Runs only once all eight views have been found. The cast also requires the inflated root
      // to be a ConstraintLayout.
      return new BottomSheetFirstPurchaseBonusBinding((ConstraintLayout) rootView,
          baseAmountTextView, bonusAmountTextView, btnConfirm, currentCoinLayout, decoImageView,
          descriptionTextView, dragBar, recyclerView);
    }
    // getResourceName gives the full name, e.g. "com.drasaren.tomodoko:id/recyclerView", which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled by a NullPointerException rather than a null field, so the
    // failure surfaces at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
