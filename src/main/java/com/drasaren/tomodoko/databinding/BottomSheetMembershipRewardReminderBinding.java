/*
 * Binds the bottom_sheet_membership_reward_reminder layout, exposing five required children beside
 * its ConstraintLayout root: a BounceTextButton, an ImageView, two TextViews and a RecyclerView.
 * Both inflate overloads create the view tree and pass it to bind. bind resolves the children in a
 * fixed order and throws if any of them is absent.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class BottomSheetMembershipRewardReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnAgree;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView promptMessageTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  private BottomSheetMembershipRewardReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnAgree, @NonNull ImageView dragBar,
      @NonNull TextView promptMessageTextView, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.dragBar = dragBar;
    this.promptMessageTextView = promptMessageTextView;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the placement of the returned root
   * entirely to the caller.
   */
  @NonNull
  public static BottomSheetMembershipRewardReminderBinding inflate(@NonNull LayoutInflater inflater
      ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMembershipRewardReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and attaching happens only through the addView
    // below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_membership_reward_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMembershipRewardReminderBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in declaration order, and the first one that returns null breaks out with
    // id still holding its ID, so later views are never searched. For example, if only
    // titleTextView is missing, the first four lookups succeed and the message names
    // titleTextView.
    missingId: {
      id = R.id.btnAgree;
      BounceTextButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.promptMessageTextView;
      TextView promptMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptMessageTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new BottomSheetMembershipRewardReminderBinding((ConstraintLayout) rootView, btnAgree,
          dragBar, promptMessageTextView, recyclerView, titleTextView);
    }
    // Converts the ID of the first absent view into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
