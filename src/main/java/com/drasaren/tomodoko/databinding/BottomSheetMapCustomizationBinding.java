/*
 * Inflates or wraps the bottom_sheet_map_customization layout and exposes seven required
 * descendants of its ConstraintLayout root as final typed fields. Both inflate overloads end in
 * bind, which looks up each child by resource ID in a fixed order. It builds an instance only when
 * every child is present, so a caller holding a binding can use any field without a null check.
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
import com.drasaren.tomodoko.ui.setting.mapcustomize.component.MapOptionPreview;

/**
 * Instances come only from bind, through the private constructor, so the root and every field stay
 * fixed for the lifetime of the binding.
 */
public final class BottomSheetMapCustomizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final MapOptionPreview mapOptionPreview;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ViewPager2 viewPager;

  private BottomSheetMapCustomizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView dragBar,
      @NonNull MapOptionPreview mapOptionPreview, @NonNull TabLayout tabLayout,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.dragBar = dragBar;
    this.mapOptionPreview = mapOptionPreview;
    this.tabLayout = tabLayout;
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
  public static BottomSheetMapCustomizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent while attachment is left to the explicit addView below. When attachToParent is true,
    // parent must therefore be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_map_customization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapCustomizationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the resource ID in id before its lookup, so breaking out of this labeled
    // block leaves id naming the first view that was not found. For example, a layout that holds
    // btnBack but lacks dragBar stops at the second check and reports dragBar.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.mapOptionPreview;
      MapOptionPreview mapOptionPreview = ViewBindings.findChildViewById(rootView, id);
      if (mapOptionPreview == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      // The cast requires the supplied root itself to be a ConstraintLayout. A root of any other
      // class fails here with ClassCastException, even after all seven children were found.
      return new BottomSheetMapCustomizationBinding((ConstraintLayout) rootView, btnBack, dragBar,
          mapOptionPreview, tabLayout, titleTextView, topPanel, viewPager);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the exception
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
