/*
 * Binds the cluster duration item layout to a duration text view and a RecyclerView of profiles.
 * The inflate overloads create the layout and pass its root to bind. bind checks both ids below
 * the root in field order, and returns a binding only when both exist. Otherwise it throws naming
 * whichever id failed first.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class AdapterItemClusterDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final RecyclerView profileRecyclerview;

  private AdapterItemClusterDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView durationTextView, @NonNull RecyclerView profileRecyclerview) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
    this.profileRecyclerview = profileRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemClusterDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut: the root comes back unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemClusterDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params while the item keeps its own root. attachToParent true
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_cluster_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemClusterDurationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      // Worked case: suppose durationTextView exists but profileRecyclerview does not. id then
      // holds R.id.profileRecyclerview at the break, and the message names that id.
      id = R.id.profileRecyclerview;
      RecyclerView profileRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (profileRecyclerview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when both views were
      // found.
      return new AdapterItemClusterDurationBinding((ConstraintLayout) rootView, durationTextView,
          profileRecyclerview);
    }
    // getResourceName turns the failing id into its package:type/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
