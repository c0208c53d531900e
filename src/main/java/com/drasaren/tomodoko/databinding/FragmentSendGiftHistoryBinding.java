/*
 * Binds the fragment_send_gift_history layout to its ConstraintLayout root and two required
 * children. Callers get an instance through inflate or bind, and bind throws with the missing id's
 * resource name if either child is absent.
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
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class FragmentSendGiftHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom FadingEdgeRecyclerView, so the layout must declare that class or a
   * subclass for this id; a plain RecyclerView makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final FadingEdgeRecyclerView giftHistoryRecyclerView;

  @NonNull
  public final TextView titleTipTextView;

  private FragmentSendGiftHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FadingEdgeRecyclerView giftHistoryRecyclerView,
      @NonNull TextView titleTipTextView) {
    this.rootView = rootView;
    this.giftHistoryRecyclerView = giftHistoryRecyclerView;
    this.titleTipTextView = titleTipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendGiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied until it joins a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendGiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_send_gift_history, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendGiftHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the child that was missing.
    missingId: {
      id = R.id.giftHistoryRecyclerView;
      FadingEdgeRecyclerView giftHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleTipTextView;
      TextView titleTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTipTextView == null) {
        break missingId;
      }

      // Both children exist here; the cast still needs the root to be a ConstraintLayout.
      return new FragmentSendGiftHistoryBinding((ConstraintLayout) rootView, giftHistoryRecyclerView,
          titleTipTextView);
    }
    // Example: with titleTipTextView absent, the first lookup succeeds, the second breaks with id
    // set to R.id.titleTipTextView, and the message ends in that id's qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
