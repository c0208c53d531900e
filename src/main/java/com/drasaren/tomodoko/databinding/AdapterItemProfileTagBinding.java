/*
 * Binds a single-tag item: a ConstraintLayout root with one TextView. inflate builds the layout
 * and calls bind, which needs only that text view. If it is absent, bind throws a
 * NullPointerException whose message holds the resource name of R.id.tag_text_view, the only id
 * checked here.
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

public final class AdapterItemProfileTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tagTextView;

  private AdapterItemProfileTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tagTextView) {
    this.rootView = rootView;
    this.tagTextView = tagTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemProfileTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemProfileTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards only on request lets one method serve callers whose
    // container attaches the view later as well as direct placement.
    View root = inflater.inflate(R.layout.adapter_item_profile_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemProfileTagBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tag_text_view;
      TextView tagTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagTextView == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root view is not a ConstraintLayout.
      return new AdapterItemProfileTagBinding((ConstraintLayout) rootView, tagTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
