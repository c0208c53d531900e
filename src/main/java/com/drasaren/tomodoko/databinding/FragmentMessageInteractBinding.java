/*
 * Holds typed references to the views of the message-interaction layout, so callers can reach them
 * without looking each one up by id. Both inflate overloads load the layout resource and pass its
 * root to bind. bind finds seven required views by id and builds the binding only if every one
 * exists. If any view is missing, bind throws a NullPointerException that names the first absent
 * id in lookup order. Every field is final and set once by the private constructor, so an instance
 * always refers to the view tree it was bound from.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentMessageInteractBinding implements ViewBinding {
  /**
   * getRoot returns the exact view given to bind, cast to ConstraintLayout, so the layout's
   * top-level element has to be a ConstraintLayout for bind to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final BounceConstraintLayoutButton btnCopy;

  @NonNull
  public final BounceConstraintLayoutButton btnHide;

  @NonNull
  public final BounceTextButton btnReport;

  @NonNull
  public final BounceConstraintLayoutButton btnUnsend;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ConstraintLayout topPanel;

  private FragmentMessageInteractBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull BounceConstraintLayoutButton btnCopy,
      @NonNull BounceConstraintLayoutButton btnHide, @NonNull BounceTextButton btnReport,
      @NonNull BounceConstraintLayoutButton btnUnsend, @NonNull ImageView dragBar,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnCopy = btnCopy;
    this.btnHide = btnHide;
    this.btnReport = btnReport;
    this.btnUnsend = btnUnsend;
    this.dragBar = dragBar;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageInteractBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params until the caller adds
    // it to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageInteractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params suited to the
    // parent without attaching the view; attaching is done by the explicit addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message_interact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageInteractBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path. id always holds the id
    // last searched for, so the exception names the first view that is missing. For example, if
    // both btnCopy and topPanel are absent, the search stops at btnCopy and only btnCopy is
    // reported.
    missingId: {
      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      BounceConstraintLayoutButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnHide;
      BounceConstraintLayoutButton btnHide = ViewBindings.findChildViewById(rootView, id);
      if (btnHide == null) {
        break missingId;
      }

      id = R.id.btnReport;
      BounceTextButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnUnsend;
      BounceConstraintLayoutButton btnUnsend = ViewBindings.findChildViewById(rootView, id);
      if (btnUnsend == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned a view.
      return new FragmentMessageInteractBinding((ConstraintLayout) rootView, bottomSheet, btnCopy,
          btnHide, btnReport, btnUnsend, dragBar, topPanel);
    }
    // Converts the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
