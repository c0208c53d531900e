/*
 * Gives typed access to the done button and subtitle text of the fragment_timeline_report_complete
 * layout. inflate builds the layout and bind finds both views by id and builds the object. A
 * missing view throws a NullPointerException naming it.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentTimelineReportCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnDone;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * Private, so the only way to get an instance is bind, after both views were found.
   */
  private FragmentTimelineReportCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnDone, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineReportCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The inflater itself is told not to attach,
   * so the view handed to bind is always the layout root.
   */
  @NonNull
  public static FragmentTimelineReportCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timeline_report_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineReportCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // If btnDone is missing, the break happens with id at R.id.btnDone; only when it is found can
    // a missing subtitleTextView be the one reported.
    missingId: {
      id = R.id.btnDone;
      BounceTextButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's outermost view must be one.
      return new FragmentTimelineReportCompleteBinding((ConstraintLayout) rootView, btnDone,
          subtitleTextView);
    }
    // Only reached through a break; id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
