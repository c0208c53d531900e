/*
 * Holds the single join-date text view of the adapter_item_join_date layout. inflate produces the
 * view tree and passes it to bind, which finds the text view by id and returns the holder, or
 * throws if it is absent.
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

public final class AdapterItemJoinDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView joinDateTextView;

  private AdapterItemJoinDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView joinDateTextView) {
    this.rootView = rootView;
    this.joinDateTextView = joinDateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemJoinDateBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemJoinDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_join_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemJoinDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.joinDateTextView;
      TextView joinDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (joinDateTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the lookup succeeds; a root of another
      // type raises ClassCastException here.
      return new AdapterItemJoinDateBinding((ConstraintLayout) rootView, joinDateTextView);
    }
    // Reached only by break. getResourceName turns the failing id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
