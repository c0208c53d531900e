/*
 * Binds the dialog_block_check_after_deleting layout to one object that exposes two bounce
 * buttons, a RecyclerView and three text views. The static inflate methods build the view tree,
 * and bind finds each child by ID in a fixed order, creating the binding only after all six are
 * present. A missing child ends binding with a NullPointerException that names the resource, so a
 * layout edit that drops or renames one of these IDs shows up on the first inflate.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class DialogBlockCheckAfterDeletingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnNegative;

  @NonNull
  public final BounceTextButton btnPositive;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView reminderTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView unblockAnytimeTextView;

  private DialogBlockCheckAfterDeletingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnNegative, @NonNull BounceTextButton btnPositive,
      @NonNull RecyclerView recyclerView, @NonNull TextView reminderTitleTextView,
      @NonNull TextView titleTextView, @NonNull TextView unblockAnytimeTextView) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.recyclerView = recyclerView;
    this.reminderTitleTextView = reminderTitleTextView;
    this.titleTextView = titleTextView;
    this.unblockAnytimeTextView = unblockAnytimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlockCheckAfterDeletingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The result is detached and its root carries no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockCheckAfterDeletingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so parent must
    // be non-null whenever that flag is true.
    View root = inflater.inflate(R.layout.dialog_block_check_after_deleting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockCheckAfterDeletingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field-name order, and id is assigned before each one, so a break leaves it
    // pointing at the view that came back null.
    missingId: {
      id = R.id.btn_negative;
      BounceTextButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      BounceTextButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reminder_title_text_view;
      TextView reminderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.unblock_anytime_text_view;
      TextView unblockAnytimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (unblockAnytimeTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root must be a ConstraintLayout, or this
      // cast throws.
      return new DialogBlockCheckAfterDeletingBinding((ConstraintLayout) rootView, btnNegative,
          btnPositive, recyclerView, reminderTitleTextView, titleTextView, unblockAnytimeTextView);
    }
    // For example, with both buttons and the list present but reminder_title_text_view absent, id
    // holds that ID and getResourceName supplies its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
