/*
 * Holds typed, final references to the views of the stays bottom sheet layout: delete and edit
 * bounce buttons, a LinearLayout for content, date and duration text views, a drag bar and a
 * Material TabLayout. Callers either inflate the layout through an inflate overload or pass an
 * existing root to bind. bind resolves the seven children by id in order and returns an instance
 * only when all are found, otherwise it throws naming the first one missing.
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

import com.google.android.material.tabs.TabLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * A ViewBinding; the root stays private and is exposed only through getRoot.
 */
public final class BottomSheetSetStaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnDelete;

  @NonNull
  public final BounceTextButton btnEdit;

  /**
   * Typed as LinearLayout, so the layout must declare content_layout as a LinearLayout or a
   * subclass of it to match the assignment in bind.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView durationView;

  /**
   * A Material Components TabLayout; this class holds the reference but adds no tabs or listeners.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private so instances come only from bind; it stores the already checked references and does
   * nothing else.
   */
  private BottomSheetSetStaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnDelete, @NonNull BounceTextButton btnEdit,
      @NonNull LinearLayout contentLayout, @NonNull TextView dateView,
      @NonNull ImageView dragBar, @NonNull TextView durationView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.contentLayout = contentLayout;
    this.dateView = dateView;
    this.dragBar = dragBar;
    this.durationView = durationView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSetStaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so layout_ attributes on the root are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSetStaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, then adds the root explicitly below.
    View root = inflater.inflate(R.layout.bottom_sheet_set_stays, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSetStaysBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Leaving this block early skips the constructor and keeps id pointing at the first view that
    // was not found.
    missingId: {
      id = R.id.btn_delete;
      BounceTextButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      BounceTextButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.duration_view;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new BottomSheetSetStaysBinding((ConstraintLayout) rootView, btnDelete, btnEdit,
          contentLayout, dateView, dragBar, durationView, tabLayout);
    }
    // The numeric id is turned into its resource name so the thrown message names the missing
    // view, for example the date view if it was the first absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
