/*
 * Holds the description text view, the tab button container and the Material TabLayout of one
 * button_unit_distance view tree, rooted in a ConstraintLayout. The inflate overloads build the
 * tree and pass it to bind, which looks up the three children by ID in a fixed order and either
 * builds the binding or throws with the resource name of the first one missing.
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

import com.google.android.material.tabs.TabLayout;
import com.drasaren.tomodoko.R;

public final class ButtonUnitDistanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ConstraintLayout tabButtonLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public static ButtonUnitDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the root detached, with no parent for the inflater to derive
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonUnitDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView only on request, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.button_unit_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ButtonUnitDistanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull ConstraintLayout tabButtonLayout,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.tabButtonLayout = tabButtonLayout;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ButtonUnitDistanceBinding bind(@NonNull View rootView) {
    int id;
    // Order is description_text_view, tabButtonLayout, tabLayout; with the first found and
    // tabButtonLayout missing, id is R.id.tabButtonLayout at the break and the message names it.
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.tabButtonLayout;
      ConstraintLayout tabButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabButtonLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ButtonUnitDistanceBinding((ConstraintLayout) rootView, descriptionTextView,
          tabButtonLayout, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
