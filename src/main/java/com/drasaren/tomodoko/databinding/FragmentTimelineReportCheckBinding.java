/*
 * Gives typed access to the confirm button and four text views of the
 * fragment_timeline_report_check layout. inflate builds the layout and hands its root to bind,
 * which looks up each view by id in turn. bind calls the private constructor only when all five
 * are present. Otherwise it throws a NullPointerException carrying the first missing id's resource
 * name.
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

public final class FragmentTimelineReportCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnConfirm;

  @NonNull
  public final TextView reasonTextView;

  @NonNull
  public final TextView subtitle2TextView;

  @NonNull
  public final TextView subtitle3TextView;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private FragmentTimelineReportCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnConfirm, @NonNull TextView reasonTextView,
      @NonNull TextView subtitle2TextView, @NonNull TextView subtitle3TextView,
      @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.reasonTextView = reasonTextView;
    this.subtitle2TextView = subtitle2TextView;
    this.subtitle3TextView = subtitle3TextView;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineReportCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the returned view as this layout's root. Attaching is then
   * done by hand, which needs a non-null parent.
   */
  @NonNull
  public static FragmentTimelineReportCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timeline_report_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineReportCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup skip the return and fall through to the throw,
    // with id left at the failing view. For example, if subtitle2TextView is missing, btnConfirm
    // and reasonTextView were already found, and the message names subtitle2TextView.
    missingId: {
      id = R.id.btnConfirm;
      BounceTextButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.reasonTextView;
      TextView reasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (reasonTextView == null) {
        break missingId;
      }

      id = R.id.subtitle2TextView;
      TextView subtitle2TextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2TextView == null) {
        break missingId;
      }

      id = R.id.subtitle3TextView;
      TextView subtitle3TextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitle3TextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // Casting requires the root view to be a ConstraintLayout; the five found views go to the
      // constructor in its parameter order.
      return new FragmentTimelineReportCheckBinding((ConstraintLayout) rootView, btnConfirm,
          reasonTextView, subtitle2TextView, subtitle3TextView, subtitleTextView);
    }
    // Only reached through a break; the recorded id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
