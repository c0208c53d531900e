/*
 * Binds the fragment_radar_filter layout. inflate builds the view tree, bind locates eight
 * required children by ID, and the private constructor stores them with the ConstraintLayout root.
 * The fields form an age group (top panel, DoubleValueSeekBarView, current-range text), a sex
 * group (top panel, select-all button, RecyclerView), and two containers, filtersLayout and
 * lockLayout. Callers reach each view through a field instead of a fresh lookup.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

public final class FragmentRadarFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ageFilterTopPanel;

  @NonNull
  public final DoubleValueSeekBarView ageRangeBar;

  @NonNull
  public final BounceTextButton btnSelectAllSex;

  @NonNull
  public final TextView currentAgeRangeTextView;

  @NonNull
  public final ConstraintLayout filtersLayout;

  @NonNull
  public final ConstraintLayout lockLayout;

  @NonNull
  public final ConstraintLayout sexFilterTopPanel;

  @NonNull
  public final RecyclerView sexRecycleView;

  private FragmentRadarFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ageFilterTopPanel, @NonNull DoubleValueSeekBarView ageRangeBar,
      @NonNull BounceTextButton btnSelectAllSex, @NonNull TextView currentAgeRangeTextView,
      @NonNull ConstraintLayout filtersLayout, @NonNull ConstraintLayout lockLayout,
      @NonNull ConstraintLayout sexFilterTopPanel, @NonNull RecyclerView sexRecycleView) {
    this.rootView = rootView;
    this.ageFilterTopPanel = ageFilterTopPanel;
    this.ageRangeBar = ageRangeBar;
    this.btnSelectAllSex = btnSelectAllSex;
    this.currentAgeRangeTextView = currentAgeRangeTextView;
    this.filtersLayout = filtersLayout;
    this.lockLayout = lockLayout;
    this.sexFilterTopPanel = sexFilterTopPanel;
    this.sexRecycleView = sexRecycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadarFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadarFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind requires every ID it looks up to exist under this layout's root; a missing one makes
    // bind throw.
    View root = inflater.inflate(R.layout.fragment_radar_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadarFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. A layout missing both lock_layout and
    // sexRecycleView reports only lock_layout, so fixing one missing view can reveal the next.
    missingId: {
      id = R.id.age_filter_top_panel;
      ConstraintLayout ageFilterTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (ageFilterTopPanel == null) {
        break missingId;
      }

      // ageRangeBar and sexRecycleView use camel-case IDs unlike their neighbours; the R.id name
      // must match the layout's ID exactly.
      id = R.id.ageRangeBar;
      DoubleValueSeekBarView ageRangeBar = ViewBindings.findChildViewById(rootView, id);
      if (ageRangeBar == null) {
        break missingId;
      }

      id = R.id.btn_select_all_sex;
      BounceTextButton btnSelectAllSex = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAllSex == null) {
        break missingId;
      }

      id = R.id.current_age_range_text_view;
      TextView currentAgeRangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentAgeRangeTextView == null) {
        break missingId;
      }

      id = R.id.filters_layout;
      ConstraintLayout filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }

      id = R.id.lock_layout;
      ConstraintLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.sex_filter_top_panel;
      ConstraintLayout sexFilterTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (sexFilterTopPanel == null) {
        break missingId;
      }

      id = R.id.sexRecycleView;
      RecyclerView sexRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (sexRecycleView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Four of them share the
      // ConstraintLayout type, so a swap among those would still compile but bind the wrong views.
      return new FragmentRadarFilterBinding((ConstraintLayout) rootView, ageFilterTopPanel,
          ageRangeBar, btnSelectAllSex, currentAgeRangeTextView, filtersLayout, lockLayout,
          sexFilterTopPanel, sexRecycleView);
    }
    // Reached only through a break. The full resource name of the failed ID goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
