/*
 * Gives typed access to the root and eight child views of fragment_view_history_opt_in, including
 * a SwitchCompat. Both inflate overloads hand the inflated root to bind. bind checks the children
 * from btnClose through topPanel in declaration order and builds the holder only when all of them
 * are found. The constructor is private and reached only from bind, so no field of a returned
 * instance is null.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class FragmentViewHistoryOptInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ConstraintLayout enabledStateLayout;

  @NonNull
  public final TextView enabledStateTextView;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * The views are stored exactly as bind found them, with no checks or copies.
   */
  private FragmentViewHistoryOptInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView descriptionTextView,
      @NonNull ConstraintLayout enabledStateLayout, @NonNull TextView enabledStateTextView,
      @NonNull ConstraintLayout loadingPanel, @NonNull SwitchCompat switchButton,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.descriptionTextView = descriptionTextView;
    this.enabledStateLayout = enabledStateLayout;
    this.enabledStateTextView = enabledStateTextView;
    this.loadingPanel = loadingPanel;
    this.switchButton = switchButton;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attaching.
   */
  @NonNull
  public static FragmentViewHistoryOptInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout params come from parent, but attaching is done separately by addView. attachToParent
   * true therefore requires a non-null parent.
   */
  @NonNull
  public static FragmentViewHistoryOptInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_view_history_opt_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when all eight lookups succeed. Example: if btnClose through loadingPanel are
   * found but switchButton is missing, the block is left with id equal to R.id.switchButton. The
   * exception then names that view, and titleTextView and topPanel are never searched.
   */
  @NonNull
  public static FragmentViewHistoryOptInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check below skips the return and lands on the message-building code after
    // the block.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.enabledStateLayout;
      ConstraintLayout enabledStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (enabledStateLayout == null) {
        break missingId;
      }

      id = R.id.enabledStateTextView;
      TextView enabledStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (enabledStateTextView == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      // Each step reassigns id first, so after a break it always identifies the lookup that
      // failed.
      id = R.id.switchButton;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentViewHistoryOptInBinding((ConstraintLayout) rootView, btnClose,
          descriptionTextView, enabledStateLayout, enabledStateTextView, loadingPanel, switchButton,
          titleTextView, topPanel);
    }
    // The numeric ID is resolved to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
