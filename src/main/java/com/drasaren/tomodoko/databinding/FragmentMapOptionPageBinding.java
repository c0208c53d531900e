/*
 * Binds the fragment_map_option_page layout to a ConstraintLayout root, a description TextView, a
 * RecyclerView and a nested binding for the unit_distance_layout view. It uses the same
 * inflate-then-bind path and the same labeled-block failure report as the other bindings here.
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

public final class FragmentMapOptionPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a second binding object rather than a plain view, so the views inside
   * unit_distance_layout are reached through this field's own members.
   */
  @NonNull
  public final ButtonUnitDistanceBinding unitDistanceLayout;

  private FragmentMapOptionPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull RecyclerView recyclerView,
      @NonNull ButtonUnitDistanceBinding unitDistanceLayout) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.recyclerView = recyclerView;
    this.unitDistanceLayout = unitDistanceLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapOptionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapOptionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is always the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.fragment_map_option_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapOptionPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.unit_distance_layout;
      // Looked up as a plain View because only its id is checked here. Its children are then bound
      // through ButtonUnitDistanceBinding.bind.
      View unitDistanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitDistanceLayout == null) {
        break missingId;
      }
      // Runs only after the view was found, so the nested bind always gets a non-null view. Any
      // failure inside it comes from that method, not from the missingId block.
      ButtonUnitDistanceBinding binding_unitDistanceLayout = ButtonUnitDistanceBinding.bind(unitDistanceLayout);

      return new FragmentMapOptionPageBinding((ConstraintLayout) rootView, descriptionTextView,
          recyclerView, binding_unitDistanceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
