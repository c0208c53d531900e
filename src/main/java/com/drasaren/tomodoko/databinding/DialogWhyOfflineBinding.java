/*
 * Gives typed access to five views of R.layout.dialog_why_offline below its ConstraintLayout root.
 * inflate creates the tree and calls bind, which checks the ids one after another and constructs
 * the binding only once every one is found; otherwise it throws a NullPointerException naming the
 * first id missing. The binding keeps the views it was given and does not touch their content.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class DialogWhyOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain ImageView, unlike btnPositive, so any ImageView at this id in the layout
   * satisfies the lookup.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceTextButton btnPositive;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout offlineReasonsLayout;

  @NonNull
  public final TextView titleTextView;

  private DialogWhyOfflineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull BounceTextButton btnPositive, @NonNull LinearLayout buttonsLayout,
      @NonNull LinearLayout offlineReasonsLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPositive = btnPositive;
    this.buttonsLayout = buttonsLayout;
    this.offlineReasonsLayout = offlineReasonsLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhyOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhyOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true is only valid with a real parent, because addView is then called on
    // parent.
    View root = inflater.inflate(R.layout.dialog_why_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhyOfflineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, so an id set on the root view itself is
      // not matched here.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      BounceTextButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.offlineReasonsLayout;
      LinearLayout offlineReasonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineReasonsLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogWhyOfflineBinding((ConstraintLayout) rootView, btnClose, btnPositive,
          buttonsLayout, offlineReasonsLayout, titleTextView);
    }
    // The resource name is looked up only on this failure path, so a successful bind does no name
    // resolution.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
