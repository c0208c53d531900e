/*
 * Binds the fragment_dating_opt_in_complete layout to four typed fields: the btnStartDatingMap
 * button, the descriptionsLayout container and two text views. inflate creates the layout
 * detached, attaches it only on request, and delegates to bind. bind looks each child up by ID in
 * declared order and constructs the binding only if none is missing; the first missing ID ends the
 * lookups with a NullPointerException that names it.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentDatingOptInCompleteBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnStartDatingMap;

  @NonNull
  public final LinearLayout descriptionsLayout;

  @NonNull
  public final TextView promptMessageTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, reached only from bind after every lookup has returned non-null.
   */
  private FragmentDatingOptInCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnStartDatingMap, @NonNull LinearLayout descriptionsLayout,
      @NonNull TextView promptMessageTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnStartDatingMap = btnStartDatingMap;
    this.descriptionsLayout = descriptionsLayout;
    this.promptMessageTextView = promptMessageTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatingOptInCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, without layout params from any container.
    return inflate(inflater, null, false);
  }

  /**
   * Callers that pass attachToParent true must also pass a non-null parent, since addView is
   * called on it.
   */
  @NonNull
  public static FragmentDatingOptInCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root rather than the parent, so bind receives
    // the view that holds the IDs.
    View root = inflater.inflate(R.layout.fragment_dating_opt_in_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any ConstraintLayout root that carries all four IDs, not only one created by
   * inflate.
   */
  @NonNull
  public static FragmentDatingOptInCompleteBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the view that was not
    // found.
    missingId: {
      id = R.id.btnStartDatingMap;
      BounceTextButton btnStartDatingMap = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDatingMap == null) {
        break missingId;
      }

      id = R.id.descriptionsLayout;
      LinearLayout descriptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionsLayout == null) {
        break missingId;
      }

      id = R.id.promptMessageTextView;
      TextView promptMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptMessageTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, throwing ClassCastException if it is any other view
      // type.
      return new FragmentDatingOptInCompleteBinding((ConstraintLayout) rootView, btnStartDatingMap,
          descriptionsLayout, promptMessageTextView, titleTextView);
    }
    // The full resource name, for example the one for R.id.promptMessageTextView when that view is
    // missing, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
