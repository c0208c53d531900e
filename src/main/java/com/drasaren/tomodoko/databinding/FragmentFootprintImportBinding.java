/*
 * Gives typed access to the views with ids in the fragment_footprint_import layout. inflate builds
 * the tree and optionally attaches it to a parent, then bind looks up 22 required ids in a fixed
 * order and passes the found views to the private constructor. Unlike the footprint screen
 * binding, no included layouts are wrapped here and the root is a ConstraintLayout. Any missing id
 * ends bind with an exception that names it, so a returned binding always has every field set.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;
import com.drasaren.tomodoko.ui.home.DragToZoomConstraintLayout;
import com.drasaren.tomodoko.ui.marker.FootprintMapOverlayLayout;

/**
 * The private constructor makes bind the only way to obtain an instance, tying every field to the
 * tree returned by getRoot.
 */
public final class FragmentFootprintImportBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the given view to ConstraintLayout only after all 22
   * lookups pass, so another root type fails at that point with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView analyzingAnimationView;

  @NonNull
  public final BounceImageButton btnBack;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceConstraintLayoutButton btnImport;

  @NonNull
  public final BounceTextButton btnNoDataConfirm;

  @NonNull
  public final TextView buttonTextView;

  @NonNull
  public final ConstraintLayout dataImportLayout;

  @NonNull
  public final DragToZoomConstraintLayout dragToZoomLayoutLeft;

  @NonNull
  public final DragToZoomConstraintLayout dragToZoomLayoutRight;

  @NonNull
  public final ConstraintLayout emptyDataLayout;

  @NonNull
  public final TextView isAnalyzingDescriptionTextView;

  @NonNull
  public final ConstraintLayout isAnalyzingLayout;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final ConstraintLayout mapHolder;

  @NonNull
  public final FootprintMapOverlayLayout mapOverlayView;

  @NonNull
  public final TextView noDataDescriptionTextView;

  @NonNull
  public final TextView noDataTitleTextView;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerEffectLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topLayerLayout;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Plain assignment with no validation; non-null fields depend on bind having rejected each
   * missing view first.
   */
  private FragmentFootprintImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView analyzingAnimationView,
      @NonNull BounceImageButton btnBack, @NonNull BounceImageButton btnClose,
      @NonNull BounceConstraintLayoutButton btnImport,
      @NonNull BounceTextButton btnNoDataConfirm, @NonNull TextView buttonTextView,
      @NonNull ConstraintLayout dataImportLayout,
      @NonNull DragToZoomConstraintLayout dragToZoomLayoutLeft,
      @NonNull DragToZoomConstraintLayout dragToZoomLayoutRight,
      @NonNull ConstraintLayout emptyDataLayout, @NonNull TextView isAnalyzingDescriptionTextView,
      @NonNull ConstraintLayout isAnalyzingLayout, @NonNull FragmentContainerView map,
      @NonNull ConstraintLayout mapHolder, @NonNull FootprintMapOverlayLayout mapOverlayView,
      @NonNull TextView noDataDescriptionTextView, @NonNull TextView noDataTitleTextView,
      @NonNull FadingEdgeRecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerEffectLayout,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topLayerLayout,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.analyzingAnimationView = analyzingAnimationView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnImport = btnImport;
    this.btnNoDataConfirm = btnNoDataConfirm;
    this.buttonTextView = buttonTextView;
    this.dataImportLayout = dataImportLayout;
    this.dragToZoomLayoutLeft = dragToZoomLayoutLeft;
    this.dragToZoomLayoutRight = dragToZoomLayoutRight;
    this.emptyDataLayout = emptyDataLayout;
    this.isAnalyzingDescriptionTextView = isAnalyzingDescriptionTextView;
    this.isAnalyzingLayout = isAnalyzingLayout;
    this.map = map;
    this.mapHolder = mapHolder;
    this.mapOverlayView = mapOverlayView;
    this.noDataDescriptionTextView = noDataDescriptionTextView;
    this.noDataTitleTextView = noDataTitleTextView;
    this.recyclerView = recyclerView;
    this.shimmerEffectLayout = shimmerEffectLayout;
    this.titleTextView = titleTextView;
    this.topLayerLayout = topLayerLayout;
    this.topPanel = topPanel;
  }

  /**
   * Hands back the same root bind was given, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment: XML layout_ attributes on the root have nothing to
   * resolve against, and the caller must add the detached tree itself.
   */
  @NonNull
  public static FragmentFootprintImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFootprintImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent, which
    // is the view bind needs; parent is still passed so its layout params can be applied.
    View root = inflater.inflate(R.layout.fragment_footprint_import, parent, false);
    // Manual attachment keeps the returned view the layout root; with attachToParent true, a null
    // parent would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every step assigns id before its lookup, so a break carries out the id of the first view not
   * found. Order matters for the reported name: if only shimmerEffectLayout is absent, the first
   * eighteen lookups succeed, id ends as R.id.shimmerEffectLayout and the last three are never
   * searched.
   */
  @NonNull
  public static FragmentFootprintImportBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path can read the failing id after a break.
    int id;
    // One exit point for all 22 null checks, so the error reporting below is written once.
    missingId: {
      id = R.id.analyzingAnimationView;
      // The result type is inferred from the variable, so a view with this id but another class
      // causes a ClassCastException instead of a null.
      LottieAnimationView analyzingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (analyzingAnimationView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      BounceImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_close;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_import;
      BounceConstraintLayoutButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btn_no_data_confirm;
      BounceTextButton btnNoDataConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnNoDataConfirm == null) {
        break missingId;
      }

      id = R.id.buttonTextView;
      TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      id = R.id.data_import_layout;
      ConstraintLayout dataImportLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataImportLayout == null) {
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

      id = R.id.empty_data_layout;
      ConstraintLayout emptyDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.isAnalyzingDescriptionTextView;
      TextView isAnalyzingDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (isAnalyzingDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.isAnalyzingLayout;
      ConstraintLayout isAnalyzingLayout = ViewBindings.findChildViewById(rootView, id);
      if (isAnalyzingLayout == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_holder;
      ConstraintLayout mapHolder = ViewBindings.findChildViewById(rootView, id);
      if (mapHolder == null) {
        break missingId;
      }

      id = R.id.mapOverlayView;
      FootprintMapOverlayLayout mapOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlayView == null) {
        break missingId;
      }

      id = R.id.no_data_description_text_view;
      TextView noDataDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.no_data_title_text_view;
      TextView noDataTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTitleTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmerEffectLayout;
      ShimmerFrameLayout shimmerEffectLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerEffectLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_layer_layout;
      ConstraintLayout topLayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayerLayout == null) {
        break missingId;
      }

      // Last check; passing it means the constructor below gets no null argument.
      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Positional arguments must follow the constructor's parameter order exactly; many share a
      // type (TextView, ConstraintLayout, two DragToZoomConstraintLayouts, two
      // BounceImageButtons), so a swap would compile and bind the wrong view.
      return new FragmentFootprintImportBinding((ConstraintLayout) rootView,
          analyzingAnimationView, btnBack, btnClose, btnImport, btnNoDataConfirm, buttonTextView,
          dataImportLayout, dragToZoomLayoutLeft, dragToZoomLayoutRight, emptyDataLayout,
          isAnalyzingDescriptionTextView, isAnalyzingLayout, map, mapHolder, mapOverlayView,
          noDataDescriptionTextView, noDataTitleTextView, recyclerView, shimmerEffectLayout,
          titleTextView, topLayerLayout, topPanel);
    }
    // Reached only after a break; getResourceName gives the package:type/entry form, so a missing
    // btn_import is reported with a name ending in id/btn_import.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with a NullPointerException at bind time keeps callers from ever holding a binding
    // with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
