/*
 * Holds typed references to six views of R.layout.dialog_unblock_reminder beneath its
 * ConstraintLayout root. Callers either use inflate, which builds the view tree and hands the root
 * to bind, or call bind on a tree they already have. bind looks each id up in turn and runs the
 * private constructor only after all six are found, so a returned binding never carries a null
 * field. The first id that cannot be found ends in a NullPointerException instead.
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

public final class DialogUnblockReminderBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns the exact view bind received, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnNegative;

  @NonNull
  public final BounceTextButton btnPositive;

  /**
   * Only the view is bound; this class sets no adapter or layout manager, so the caller must
   * supply them before items can show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView reminderTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView unblockAnytimeTextView;

  private DialogUnblockReminderBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogUnblockReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive the root's layout params from, and
    // nothing is attached; the caller adds getRoot() where it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnblockReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_unblock_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnblockReminderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.btnNegative;
      BounceTextButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      BounceTextButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reminderTitleTextView;
      TextView reminderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.unblockAnytimeTextView;
      TextView unblockAnytimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (unblockAnytimeTextView == null) {
        break missingId;
      }

      // The cast runs only after all six lookups pass, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view message.
      return new DialogUnblockReminderBinding((ConstraintLayout) rootView, btnNegative,
          btnPositive, recyclerView, reminderTitleTextView, titleTextView, unblockAnytimeTextView);
    }
    // Views are checked in field order, so when several are missing only the first is named, for
    // example "com.drasaren.tomodoko:id/btnNegative".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
