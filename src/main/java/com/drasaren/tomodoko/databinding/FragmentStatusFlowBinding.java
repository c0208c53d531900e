/*
 * Wraps the fragment_status_flow layout in a typed object. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind finds the one ViewPager2 by id and keeps it
 * next to the root, so callers reach the pager through flowViewPager and the whole tree through
 * getRoot.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.drasaren.tomodoko.R;

public final class FragmentStatusFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 flowViewPager;

  private FragmentStatusFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 flowViewPager) {
    this.rootView = rootView;
    this.flowViewPager = flowViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // params without adding it. The attachToParent flag then adds the root here, so a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_status_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusFlowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id and ends in the exception below.
    int id;
    missingId: {
      id = R.id.flowViewPager;
      ViewPager2 flowViewPager = ViewBindings.findChildViewById(rootView, id);
      if (flowViewPager == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentStatusFlowBinding((ConstraintLayout) rootView, flowViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
