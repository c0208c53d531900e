/*
 * Binds the family plan bottom sheet layout to one object with a typed, final field for each of
 * its eleven required child views. Callers either call inflate, which builds the view tree from
 * the layout resource, or call bind on a tree they already have. Both paths end in bind, which
 * looks up each child id in a fixed order and passes the views to the private constructor. Because
 * a missing child stops construction with a NullPointerException, no field is ever null, and each
 * field keeps the view found at bind time for the life of the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Implements ViewBinding so that generic code can reach the tree through getRoot. The root is
 * typed as ConstraintLayout because bind casts the layout root to that class.
 */
public final class BottomSheetFamilyPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnCheckPlanOffer;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceImageButton btnOptions;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView expiredMessageTextView;

  @NonNull
  public final RecyclerView mainRecyclerView;

  @NonNull
  public final ConstraintLayout recyclerViewBlocker;

  @NonNull
  public final TextView reminderTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout uiBlocker;

  private BottomSheetFamilyPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnCheckPlanOffer, @NonNull ImageView btnClose,
      @NonNull BounceImageButton btnOptions, @NonNull ImageView dragBar,
      @NonNull TextView expiredMessageTextView, @NonNull RecyclerView mainRecyclerView,
      @NonNull ConstraintLayout recyclerViewBlocker, @NonNull TextView reminderTextView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel,
      @NonNull ConstraintLayout uiBlocker) {
    this.rootView = rootView;
    this.btnCheckPlanOffer = btnCheckPlanOffer;
    this.btnClose = btnClose;
    this.btnOptions = btnOptions;
    this.dragBar = dragBar;
    this.expiredMessageTextView = expiredMessageTextView;
    this.mainRecyclerView = mainRecyclerView;
    this.recyclerViewBlocker = recyclerViewBlocker;
    this.reminderTextView = reminderTextView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
    this.uiBlocker = uiBlocker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outermost view of the layout, the same object that was passed to bind; this is
    // the view a caller adds to a container or dialog.
    return rootView;
  }

  @NonNull
  public static BottomSheetFamilyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFamilyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, because with attach set to true it returns the
    // parent instead of the layout root, and bind needs the root. The parent is still passed so
    // the inflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.bottom_sheet_family_plan, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand. When attachToParent is true, parent must be non-null,
      // because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFamilyPlanBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all failures a single exit: any lookup that returns null breaks out,
    // and id still holds the id that was not found.
    missingId: {
      // id is set before each lookup so that the code after the block names the missing view.
      // Lookups run in this order, so when several views are missing only the first one, for
      // example btnCheckPlanOffer, is reported.
      id = R.id.btnCheckPlanOffer;
      // findChildViewById is generic, so this assignment casts the view it finds. If the layout
      // gives this id to a view that is not a BounceTextButton, a ClassCastException is thrown
      // here instead of the NullPointerException below.
      BounceTextButton btnCheckPlanOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckPlanOffer == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOptions;
      BounceImageButton btnOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOptions == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.expiredMessageTextView;
      TextView expiredMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (expiredMessageTextView == null) {
        break missingId;
      }

      id = R.id.mainRecyclerView;
      RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewBlocker;
      ConstraintLayout recyclerViewBlocker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBlocker == null) {
        break missingId;
      }

      id = R.id.reminderTextView;
      TextView reminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (reminderTextView == null) {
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

      id = R.id.uiBlocker;
      ConstraintLayout uiBlocker = ViewBindings.findChildViewById(rootView, id);
      if (uiBlocker == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The layout root must be a ConstraintLayout;
      // a root of any other class makes this cast throw ClassCastException.
      return new BottomSheetFamilyPlanBinding((ConstraintLayout) rootView, btnCheckPlanOffer,
          btnClose, btnOptions, dragBar, expiredMessageTextView, mainRecyclerView,
          recyclerViewBlocker, reminderTextView, titleTextView, topPanel, uiBlocker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource's full name in package:type/entry form, for example
    // ending in id/topPanel when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
