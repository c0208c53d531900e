/*
 * Wraps the fragment_contactor_flow layout, whose only required child is the ViewPager2 stored in
 * flowViewPager. The inflate overloads produce the root and call bind. If the pager's ID is not
 * found under the root, bind throws a NullPointerException naming it.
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

public final class FragmentContactorFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 flowViewPager;

  /**
   * Called only from bind, once the pager has been found.
   */
  private FragmentContactorFlowBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentContactorFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactorFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflated root, not the parent, reaches bind. A true attachToParent
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_contactor_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactorFlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The pager is searched for among the root's descendants, so it cannot be the root element
      // itself.
      id = R.id.flowViewPager;
      ViewPager2 flowViewPager = ViewBindings.findChildViewById(rootView, id);
      if (flowViewPager == null) {
        break missingId;
      }

      return new FragmentContactorFlowBinding((ConstraintLayout) rootView, flowViewPager);
    }
    // id still holds R.id.flowViewPager here, the only lookup in this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
