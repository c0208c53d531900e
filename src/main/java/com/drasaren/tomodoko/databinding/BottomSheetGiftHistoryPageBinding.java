/*
 * Binds the bottom_sheet_gift_history_page layout to typed references. inflate builds the tree,
 * and bind finds six child views under the root, including a TabLayout and a ViewPager2, before
 * storing them with the root in one holder. bind only locates views; any pairing of tabLayout with
 * viewPager, and any adapter, is left to whoever holds the binding. A missing child makes bind
 * throw instead of returning.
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

import com.google.android.material.tabs.TabLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class BottomSheetGiftHistoryPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain TextView, so callers get only TextView members through this field.
   */
  @NonNull
  public final TextView btnCoin;

  @NonNull
  public final BounceImageButton btnInfo;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ViewPager2 viewPager;

  private BottomSheetGiftHistoryPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCoin, @NonNull BounceImageButton btnInfo, @NonNull ImageView dragBar,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout topPanel,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnCoin = btnCoin;
    this.btnInfo = btnInfo;
    this.dragBar = dragBar;
    this.tabLayout = tabLayout;
    this.topPanel = topPanel;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGiftHistoryPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGiftHistoryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are built for parent if one is given, while adding the view is deferred to the
    // next check.
    View root = inflater.inflate(R.layout.bottom_sheet_gift_history_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGiftHistoryPageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // A layout that changed one of these view types would fail at the matching assignment with
    // ClassCastException, not at the null check.
    missingId: {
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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      // All six lookups succeeded. The root is cast to ConstraintLayout, which must be the
      // layout's root type.
      return new BottomSheetGiftHistoryPageBinding((ConstraintLayout) rootView, btnCoin, btnInfo,
          dragBar, tabLayout, topPanel, viewPager);
    }
    // Example: with btnCoin, btnInfo and dragBar found but tabLayout absent, id is R.id.tabLayout
    // and viewPager is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
