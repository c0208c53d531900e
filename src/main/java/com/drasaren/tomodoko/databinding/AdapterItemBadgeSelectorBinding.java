/*
 * Binds a badge selection row that holds a DisplayMembershipSelector and a prompt TextView.
 * inflate creates the layout and hands its root to bind. bind resolves both children in order and
 * either returns a binding with non-null fields or throws a NullPointerException naming the first
 * missing id.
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

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.subscription.membership.DisplayMembershipSelector;

public final class AdapterItemBadgeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DisplayMembershipSelector displayMembershipSelector;

  @NonNull
  public final TextView selectDisplayMembershipTextView;

  @NonNull
  public static AdapterItemBadgeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemBadgeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns this layout's root, not the parent, for bind to use. The
    // optional addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_badge_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemBadgeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull DisplayMembershipSelector displayMembershipSelector,
      @NonNull TextView selectDisplayMembershipTextView) {
    this.rootView = rootView;
    this.displayMembershipSelector = displayMembershipSelector;
    this.selectDisplayMembershipTextView = selectDisplayMembershipTextView;
  }

  @NonNull
  public static AdapterItemBadgeSelectorBinding bind(@NonNull View rootView) {
    // On the first missing required child, id holds that child's id.
    int id;
    // With two lookups, an absent display_membership_selector is always the one named, even when
    // select_display_membership_text_view is missing too.
    missingId: {
      id = R.id.display_membership_selector;
      // The result is held as DisplayMembershipSelector, so a view of another class under that id
      // throws ClassCastException at this assignment.
      DisplayMembershipSelector displayMembershipSelector = ViewBindings.findChildViewById(rootView, id);
      if (displayMembershipSelector == null) {
        break missingId;
      }

      id = R.id.select_display_membership_text_view;
      TextView selectDisplayMembershipTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectDisplayMembershipTextView == null) {
        break missingId;
      }

      return new AdapterItemBadgeSelectorBinding((ConstraintLayout) rootView,
          displayMembershipSelector, selectDisplayMembershipTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
