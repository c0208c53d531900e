/*
 * Binds the three text views of the adapter_item_limited_message_reminder layout: a prefix and two
 * requirement lines. Callers obtain it through inflate or bind. bind checks the three ids in order
 * and builds the holder only when every view is found, so the public fields are never null once
 * construction succeeds.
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

public final class AdapterItemLimitedMessageReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView prefixTextView;

  @NonNull
  public final TextView requirementIntimacyTextView;

  @NonNull
  public final TextView requirementPremiumTextView;

  /**
   * Private, so every instance comes from bind, which has already verified each view.
   */
  private AdapterItemLimitedMessageReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView prefixTextView, @NonNull TextView requirementIntimacyTextView,
      @NonNull TextView requirementPremiumTextView) {
    this.rootView = rootView;
    this.prefixTextView = prefixTextView;
    this.requirementIntimacyTextView = requirementIntimacyTextView;
    this.requirementPremiumTextView = requirementPremiumTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemLimitedMessageReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemLimitedMessageReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_limited_message_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemLimitedMessageReminderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any missing view into a break to the shared error path below,
    // instead of repeating the throw for each id.
    missingId: {
      id = R.id.prefixTextView;
      TextView prefixTextView = ViewBindings.findChildViewById(rootView, id);
      if (prefixTextView == null) {
        break missingId;
      }

      // Lookups run in field order. If both this view and the prefix view are missing, only the
      // prefix id is reported, because the first failure breaks out.
      id = R.id.requirementIntimacyTextView;
      TextView requirementIntimacyTextView = ViewBindings.findChildViewById(rootView, id);
      if (requirementIntimacyTextView == null) {
        break missingId;
      }

      id = R.id.requirementPremiumTextView;
      TextView requirementPremiumTextView = ViewBindings.findChildViewById(rootView, id);
      if (requirementPremiumTextView == null) {
        break missingId;
      }

      return new AdapterItemLimitedMessageReminderBinding((ConstraintLayout) rootView, prefixTextView,
          requirementIntimacyTextView, requirementPremiumTextView);
    }
    // The thrown NullPointerException carries the resource name; for example, when only
    // requirementPremiumTextView is absent, its package-qualified name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
