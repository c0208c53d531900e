/*
 * Holds typed references to the views of the fragment_telescope_filter layout: a text view, a
 * SeekBar and three nested ConstraintLayouts under a ConstraintLayout root. inflate builds the
 * layout and passes its root to bind, which looks up the five children in a fixed order. bind then
 * constructs the binding or throws, naming the first missing id.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class FragmentTelescopeFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentDistanceTextView;

  /**
   * Filled from the layout id filters_layout; the field name differs from the id's snake_case
   * form.
   */
  @NonNull
  public final ConstraintLayout filtersLayout;

  @NonNull
  public final ConstraintLayout lockLayout;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Reached only through bind after all five lookups return non-null views.
   */
  private FragmentTelescopeFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentDistanceTextView, @NonNull ConstraintLayout filtersLayout,
      @NonNull ConstraintLayout lockLayout, @NonNull SeekBar seekbar,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.currentDistanceTextView = currentDistanceTextView;
    this.filtersLayout = filtersLayout;
    this.lockLayout = lockLayout;
    this.seekbar = seekbar;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelescopeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelescopeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root; a given parent only
    // supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_telescope_filter, parent, false);
    // A null parent combined with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelescopeFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the error path, leaving id at the value that
    // failed.
    missingId: {
      id = R.id.currentDistanceTextView;
      TextView currentDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentDistanceTextView == null) {
        break missingId;
      }

      id = R.id.filters_layout;
      ConstraintLayout filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }

      id = R.id.lockLayout;
      ConstraintLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // The assignment checks the type, so a view with this id that is not a SeekBar throws a
      // ClassCastException rather than being reported missing.
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Requires the layout's outer element to be a ConstraintLayout, or this cast throws a
      // ClassCastException.
      return new FragmentTelescopeFilterBinding((ConstraintLayout) rootView, currentDistanceTextView,
          filtersLayout, lockLayout, seekbar, topPanel);
    }
    // For example, if only topPanel is absent, the four earlier lookups pass, id is R.id.topPanel,
    // and the message ends with a name such as ...:id/topPanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
