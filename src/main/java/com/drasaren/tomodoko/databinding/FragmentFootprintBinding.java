/*
 * Holds typed references to the views of the fragment_footprint layout that carry ids, so callers
 * reach them without repeated lookups. Control runs from inflate to bind. inflate builds the tree
 * from R.layout.fragment_footprint and can add it to a parent. bind then searches that tree for 26
 * required ids in a fixed order and hands the results to the private constructor. Three of those
 * ids mark included layouts, which are wrapped in their own binding classes rather than stored as
 * raw views. Instances never change after construction, and one missing id makes bind throw
 * instead of returning a partial binding.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.RoundButtonWithBadge;
import com.drasaren.tomodoko.ui.home.DragToZoomConstraintLayout;
import com.drasaren.tomodoko.ui.home.bottomsheet.CheckedLandmarkBottomSheet;
import com.drasaren.tomodoko.ui.home.bottomsheet.SetStaysBottomSheet;
import com.drasaren.tomodoko.ui.home.bottomsheet.SpecialLandmarkBottomSheet;
import com.drasaren.tomodoko.ui.marker.MapOverlayLayout;
import com.drasaren.tomodoko.ui.stay.self.StayListRecyclerview;

/**
 * Instances come only from bind, because the constructor is private, so every field points into
 * the same tree that getRoot returns.
 */
public final class FragmentFootprintBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to CoordinatorLayout only after all lookups succeed,
   * so a tree with a different root type fails with a ClassCastException at that last step.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout badgeLayout;

  @NonNull
  public final CheckedLandmarkBottomSheet bottomSheetCheckedLandmark;

  @NonNull
  public final SetStaysBottomSheet bottomSheetSetStays;

  @NonNull
  public final SpecialLandmarkBottomSheet bottomSheetSpecialLandmark;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceImageButton btnLocateMe;

  @NonNull
  public final RoundButtonWithBadge btnShare;

  /**
   * Not a view but a nested binding, built by passing the view found under R.id.city_rank_layout
   * to FootprintCityRankBinding.bind; the views inside that include are reached through its
   * fields.
   */
  @NonNull
  public final FootprintCityRankBinding cityRankLayout;

  /**
   * Nested binding built the same way from the view under R.id.country_rank_layout.
   */
  @NonNull
  public final FootprintCountryRankBinding countryRankLayout;

  @NonNull
  public final TextView currentCoarsePositionTextView;

  @NonNull
  public final ConstraintLayout dataSyncingLoadingPanel;

  @NonNull
  public final DragToZoomConstraintLayout dragToZoomLayoutLeft;

  @NonNull
  public final DragToZoomConstraintLayout dragToZoomLayoutRight;

  @NonNull
  public final TextView isUpdatingTextView;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final MapOverlayLayout mapOverlayView;

  @NonNull
  public final StayListRecyclerview stayListRecyclerview;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tipLayout;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final ConstraintLayout topLayerLayout;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final TextView unknownPlaceBadgeNumberTextView;

  @NonNull
  public final FrameLayout visitedTimesLayout;

  @NonNull
  public final TextView visitedTimesTextView;

  /**
   * Nested binding built from the view under R.id.world_rank_layout, the last id bind checks.
   */
  @NonNull
  public final FootprintWorldRankBinding worldRankLayout;

  private FragmentFootprintBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout badgeLayout, @NonNull CheckedLandmarkBottomSheet bottomSheetCheckedLandmark,
      @NonNull SetStaysBottomSheet bottomSheetSetStays,
      @NonNull SpecialLandmarkBottomSheet bottomSheetSpecialLandmark,
      @NonNull BounceImageButton btnClose, @NonNull BounceImageButton btnLocateMe,
      @NonNull RoundButtonWithBadge btnShare, @NonNull FootprintCityRankBinding cityRankLayout,
      @NonNull FootprintCountryRankBinding countryRankLayout,
      @NonNull TextView currentCoarsePositionTextView,
      @NonNull ConstraintLayout dataSyncingLoadingPanel,
      @NonNull DragToZoomConstraintLayout dragToZoomLayoutLeft,
      @NonNull DragToZoomConstraintLayout dragToZoomLayoutRight,
      @NonNull TextView isUpdatingTextView, @NonNull FragmentContainerView map,
      @NonNull MapOverlayLayout mapOverlayView, @NonNull StayListRecyclerview stayListRecyclerview,
      @NonNull TabLayout tabLayout, @NonNull FrameLayout tipLayout, @NonNull TextView tipTextView,
      @NonNull ConstraintLayout topLayerLayout, @NonNull ConstraintLayout topPanel,
      @NonNull TextView unknownPlaceBadgeNumberTextView, @NonNull FrameLayout visitedTimesLayout,
      @NonNull TextView visitedTimesTextView, @NonNull FootprintWorldRankBinding worldRankLayout) {
    this.rootView = rootView;
    this.badgeLayout = badgeLayout;
    this.bottomSheetCheckedLandmark = bottomSheetCheckedLandmark;
    this.bottomSheetSetStays = bottomSheetSetStays;
    this.bottomSheetSpecialLandmark = bottomSheetSpecialLandmark;
    this.btnClose = btnClose;
    this.btnLocateMe = btnLocateMe;
    this.btnShare = btnShare;
    this.cityRankLayout = cityRankLayout;
    this.countryRankLayout = countryRankLayout;
    this.currentCoarsePositionTextView = currentCoarsePositionTextView;
    this.dataSyncingLoadingPanel = dataSyncingLoadingPanel;
    this.dragToZoomLayoutLeft = dragToZoomLayoutLeft;
    this.dragToZoomLayoutRight = dragToZoomLayoutRight;
    this.isUpdatingTextView = isUpdatingTextView;
    this.map = map;
    this.mapOverlayView = mapOverlayView;
    this.stayListRecyclerview = stayListRecyclerview;
    this.tabLayout = tabLayout;
    this.tipLayout = tipLayout;
    this.tipTextView = tipTextView;
    this.topLayerLayout = topLayerLayout;
    this.topPanel = topPanel;
    this.unknownPlaceBadgeNumberTextView = unknownPlaceBadgeNumberTextView;
    this.visitedTimesLayout = visitedTimesLayout;
    this.visitedTimesTextView = visitedTimesTextView;
    this.worldRankLayout = worldRankLayout;
  }

  /**
   * Returns the same object bind received, typed as CoordinatorLayout so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, layout_ attributes on the XML root cannot be resolved against a container,
   * and the returned tree is detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentFootprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFootprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so LayoutInflater returns the inflated root rather than parent,
    // and that root is what bind must receive; passing parent still lets layout params be
    // generated for it.
    View root = inflater.inflate(R.layout.fragment_footprint, parent, false);
    // Attaching by hand keeps the returned view the layout root; when attachToParent is true,
    // parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes its id into id before searching, so a null result breaks out with id holding
   * exactly the first missing one. Lookups stop at the first failure: if btn_close is absent, the
   * four lookups before it succeed, id ends as R.id.btn_close and nothing after it is searched.
   */
  @NonNull
  public static FragmentFootprintBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable after a break.
    int id;
    // Labeled block that gives every null check one shared exit to the error path below instead of
    // throwing at each site.
    missingId: {
      id = R.id.badge_layout;
      // The generic lookup takes its type from the variable, so a view with this id but of another
      // class fails with a ClassCastException, not with a null.
      ConstraintLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheetCheckedLandmark;
      CheckedLandmarkBottomSheet bottomSheetCheckedLandmark = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCheckedLandmark == null) {
        break missingId;
      }

      id = R.id.bottomSheetSetStays;
      SetStaysBottomSheet bottomSheetSetStays = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSetStays == null) {
        break missingId;
      }

      id = R.id.bottomSheetSpecialLandmark;
      SpecialLandmarkBottomSheet bottomSheetSpecialLandmark = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSpecialLandmark == null) {
        break missingId;
      }

      id = R.id.btn_close;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_locate_me;
      BounceImageButton btnLocateMe = ViewBindings.findChildViewById(rootView, id);
      if (btnLocateMe == null) {
        break missingId;
      }

      id = R.id.btn_share;
      RoundButtonWithBadge btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.city_rank_layout;
      // Included layouts are fetched as plain View, since only the include root's id is checked
      // here; the wrapping bind call that follows sits outside any try, so whatever it throws
      // propagates from this method.
      View cityRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityRankLayout == null) {
        break missingId;
      }
      FootprintCityRankBinding binding_cityRankLayout = FootprintCityRankBinding.bind(cityRankLayout);

      id = R.id.country_rank_layout;
      View countryRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryRankLayout == null) {
        break missingId;
      }
      FootprintCountryRankBinding binding_countryRankLayout = FootprintCountryRankBinding.bind(countryRankLayout);

      id = R.id.currentCoarsePositionTextView;
      TextView currentCoarsePositionTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentCoarsePositionTextView == null) {
        break missingId;
      }

      id = R.id.data_syncing_loading_panel;
      ConstraintLayout dataSyncingLoadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (dataSyncingLoadingPanel == null) {
        break missingId;
      }

      id = R.id.dragToZoomLayoutLeft;
      DragToZoomConstraintLayout dragToZoomLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (dragToZoomLayoutLeft == null) {
        break missingId;
      }

      id = R.id.dragToZoomLayoutRight;
      DragToZoomConstraintLayout dragToZoomLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (dragToZoomLayoutRight == null) {
        break missingId;
      }

      id = R.id.isUpdatingTextView;
      TextView isUpdatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (isUpdatingTextView == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapOverlayView;
      MapOverlayLayout mapOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlayView == null) {
        break missingId;
      }

      id = R.id.stayListRecyclerview;
      StayListRecyclerview stayListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (stayListRecyclerview == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tipLayout;
      FrameLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.top_layer_layout;
      ConstraintLayout topLayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayerLayout == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.unknown_place_badge_number_text_view;
      TextView unknownPlaceBadgeNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (unknownPlaceBadgeNumberTextView == null) {
        break missingId;
      }

      id = R.id.visited_times_layout;
      FrameLayout visitedTimesLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitedTimesLayout == null) {
        break missingId;
      }

      id = R.id.visited_times_text_view;
      TextView visitedTimesTextView = ViewBindings.findChildViewById(rootView, id);
      if (visitedTimesTextView == null) {
        break missingId;
      }

      id = R.id.world_rank_layout;
      View worldRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (worldRankLayout == null) {
        break missingId;
      }
      // Once this succeeds, every required id has been found and the block can return.
      FootprintWorldRankBinding binding_worldRankLayout = FootprintWorldRankBinding.bind(worldRankLayout);

      // Arguments are positional and must match the constructor's order. Several neighbours share
      // a type (two DragToZoomConstraintLayouts, many TextViews and ConstraintLayouts), so a swap
      // would still compile and silently misassign views.
      return new FragmentFootprintBinding((CoordinatorLayout) rootView, badgeLayout,
          bottomSheetCheckedLandmark, bottomSheetSetStays, bottomSheetSpecialLandmark, btnClose,
          btnLocateMe, btnShare, binding_cityRankLayout, binding_countryRankLayout,
          currentCoarsePositionTextView, dataSyncingLoadingPanel, dragToZoomLayoutLeft,
          dragToZoomLayoutRight, isUpdatingTextView, map, mapOverlayView, stayListRecyclerview,
          tabLayout, tipLayout, tipTextView, topLayerLayout, topPanel,
          unknownPlaceBadgeNumberTextView, visitedTimesLayout, visitedTimesTextView,
          binding_worldRankLayout);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // form, so a missing btn_close yields a name ending in id/btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here surfaces a broken layout at bind time, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
