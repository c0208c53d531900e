/*
 * Binds a layout whose only required child is a ViewPager2. bind looks up that one view by id and
 * throws a NullPointerException naming the id if it is absent; otherwise it wraps the pager and
 * the root, which is cast to ConstraintLayout. inflate loads the layout resource and delegates to
 * bind.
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

public final class FragmentOnBoardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 onBoardingViewPager;

  private FragmentOnBoardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 onBoardingViewPager) {
    this.rootView = rootView;
    this.onBoardingViewPager = onBoardingViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used to create layout params during inflation; attaching happens afterwards
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingBinding bind(@NonNull View rootView) {
    // With only one view to find, a direct null check replaces the labeled-block pattern used when
    // there are several lookups.
    int id = R.id.onBoardingViewPager;
    ViewPager2 onBoardingViewPager = ViewBindings.findChildViewById(rootView, id);
    if (onBoardingViewPager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentOnBoardingBinding((ConstraintLayout) rootView, onBoardingViewPager);
  }
}
