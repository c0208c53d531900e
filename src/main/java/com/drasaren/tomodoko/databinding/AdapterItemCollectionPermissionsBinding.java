/*
 * Holds typed references to one inflated adapter_item_collection_permissions row: its root
 * ConstraintLayout and six child views, among them a Lottie animation view and a BounceTextButton.
 * Both inflate overloads create the view and end in bind, which can also be called on a view
 * inflated elsewhere. bind looks up every child by id and builds the object only when all six are
 * present. The fields are final, so a caller holding an instance reaches each child without
 * repeating the lookups.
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

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class AdapterItemCollectionPermissionsBinding implements ViewBinding {
  /**
   * Returned by getRoot and kept private, so the root is read through the ViewBinding method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final BounceTextButton btnModify;

  @NonNull
  public final LottieAnimationView checkedAnimationView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView warningTextView;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private AdapterItemCollectionPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionLayout, @NonNull BounceTextButton btnModify,
      @NonNull LottieAnimationView checkedAnimationView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull TextView warningTextView) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.btnModify = btnModify;
    this.checkedAnimationView = checkedAnimationView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.warningTextView = warningTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the row root.
   */
  @NonNull
  public static AdapterItemCollectionPermissionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemCollectionPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the row itself, not parent. When
    // attachToParent is true the row is added afterwards, which needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.adapter_item_collection_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemCollectionPermissionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A failed lookup breaks out with id still set to the view not found. If btnModify is absent,
    // id is R.id.btnModify, and checkedAnimationView and the later views are never searched.
    missingId: {
      id = R.id.actionLayout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.btnModify;
      BounceTextButton btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.checkedAnimationView;
      LottieAnimationView checkedAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (checkedAnimationView == null) {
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

      id = R.id.warningTextView;
      TextView warningTextView = ViewBindings.findChildViewById(rootView, id);
      if (warningTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new AdapterItemCollectionPermissionsBinding((ConstraintLayout) rootView, actionLayout,
          btnModify, checkedAnimationView, subtitleTextView, titleTextView, warningTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
