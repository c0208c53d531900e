/*
 * Inflates the timeline notification title layout and binds its one required text view, throwing a
 * NullPointerException from bind if that view is absent from the root.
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

public final class AdapterItemTimelineNotificationTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private. bind calls it only after titleTextView has been found.
   */
  private AdapterItemTimelineNotificationTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemTimelineNotificationTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemTimelineNotificationTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so a true attachToParent adds the root on the next line and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_timeline_notification_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemTimelineNotificationTitleBinding bind(@NonNull View rootView) {
    // With a single required view, the id is passed directly and there is no running id variable
    // or labeled block.
    TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.titleTextView);
    if (titleTextView == null) {
      // Produces the full resource name for the error, for example
      // com.drasaren.tomodoko:id/titleTextView.
      String missingId = rootView.getResources().getResourceName(R.id.titleTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must itself be a ConstraintLayout, or this cast throws a ClassCastException.
    return new AdapterItemTimelineNotificationTitleBinding((ConstraintLayout) rootView,
        titleTextView);
  }
}
