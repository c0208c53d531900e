/*
 * Holds typed, final references to the views of the place-icon selection bottom sheet: two
 * constraint layouts, a close image, a SubmitButton, a fading-edge recycler view and a title. The
 * inflate overloads inflate the layout and pass its root to bind. bind finds each of the six
 * children by id, then builds the instance or throws naming the first missing id.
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
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;
import com.drasaren.tomodoko.ui.component.SubmitButton;

/**
 * A ViewBinding whose public fields are all set once and never reassigned.
 */
public final class BottomSheetSelectPlaceIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionButtonLayout;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final SubmitButton btnConfirm;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Only bind calls this, after checking all six arguments are non-null.
   */
  private BottomSheetSelectPlaceIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionButtonLayout, @NonNull ImageView btnClose,
      @NonNull SubmitButton btnConfirm, @NonNull FadingEdgeRecyclerView recyclerView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.actionButtonLayout = actionButtonLayout;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectPlaceIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form that inflates without a parent, so the root's layout params from the XML are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectPlaceIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching happens through the addView call
    // below instead.
    View root = inflater.inflate(R.layout.bottom_sheet_select_place_icon, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectPlaceIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // The first null lookup leaves this block with id still naming that view, so later lookups are
    // skipped.
    missingId: {
      id = R.id.action_button_layout;
      ConstraintLayout actionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonLayout == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      SubmitButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new BottomSheetSelectPlaceIconBinding((ConstraintLayout) rootView, actionButtonLayout,
          btnClose, btnConfirm, recyclerView, titleTextView, topPanel);
    }
    // Reports the missing view by its full resource name and throws instead of returning a partial
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
