/*
 * Binds the bottom_sheet_sticker layout to typed fields: a ConstraintLayout root holding a
 * ViewPager2 and a TabLayout. Callers can inflate the layout here, which ends in bind, or pass a
 * root inflated elsewhere straight to bind. bind looks up each required child and throws on the
 * first one that is absent. It calls the private constructor only after both are found, so an
 * instance never holds a null view.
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

import com.google.android.material.tabs.TabLayout;
import com.drasaren.tomodoko.R;

public final class BottomSheetStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 stickerPager;

  @NonNull
  public final TabLayout tabLayout;

  private BottomSheetStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 stickerPager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.stickerPager = stickerPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root rather than parent, and
    // bind needs that root. parent still supplies the root's LayoutParams, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetStickerBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its resource name.
    int id;
    // Lookups run in alphabetical id order, so if both views are absent, sticker_pager is the one
    // reported.
    missingId: {
      id = R.id.sticker_pager;
      ViewPager2 stickerPager = ViewBindings.findChildViewById(rootView, id);
      if (stickerPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new BottomSheetStickerBinding((ConstraintLayout) rootView, stickerPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
