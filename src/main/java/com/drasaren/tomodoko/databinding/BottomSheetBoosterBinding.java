/*
 * Holds typed references to the root ConstraintLayout of the bottom_sheet_booster layout and eight
 * required child views, including a ViewPager2 and a recycler view. The inflate overloads build
 * the view tree and route it through bind, which resolves each child by ID in a fixed order before
 * the private constructor stores them. bind can also be called on its own with a view tree that
 * already exists, and it gives the same guarantee that no field is null.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class BottomSheetBoosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FadingEdgeRecyclerView boosterSelectorRecyclerView;

  @NonNull
  public final BounceTextButton btnApplyFilter;

  @NonNull
  public final TextView btnCoin;

  @NonNull
  public final BounceImageButton btnInfo;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ViewPager2 viewPager;

  private BottomSheetBoosterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FadingEdgeRecyclerView boosterSelectorRecyclerView,
      @NonNull BounceTextButton btnApplyFilter, @NonNull TextView btnCoin,
      @NonNull BounceImageButton btnInfo, @NonNull ImageView dragBar,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.boosterSelectorRecyclerView = boosterSelectorRecyclerView;
    this.btnApplyFilter = btnApplyFilter;
    this.btnCoin = btnCoin;
    this.btnInfo = btnInfo;
    this.dragBar = dragBar;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBoosterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout parameters from a container, so whoever
    // adds it to a parent later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBoosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the manual addView below does it instead, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_booster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBoosterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run in field order and stop at the first null, so only one missing view is ever
    // reported; if both btnInfo and viewPager are absent, id stops at R.id.btnInfo and the message
    // names btnInfo alone.
    missingId: {
      id = R.id.boosterSelectorRecyclerView;
      FadingEdgeRecyclerView boosterSelectorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (boosterSelectorRecyclerView == null) {
        break missingId;
      }

      id = R.id.btnApplyFilter;
      BounceTextButton btnApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilter == null) {
        break missingId;
      }

      id = R.id.btnCoin;
      TextView btnCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnCoin == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      BounceImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new BottomSheetBoosterBinding((ConstraintLayout) rootView, boosterSelectorRecyclerView,
          btnApplyFilter, btnCoin, btnInfo, dragBar, titleTextView, topPanel, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as an unchecked NullPointerException, so callers are not forced to
    // handle it, and a layout without a required view fails when bind runs rather than at the
    // first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
