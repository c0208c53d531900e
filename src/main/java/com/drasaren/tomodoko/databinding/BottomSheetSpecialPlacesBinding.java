/*
 * Inflates a ConstraintLayout-rooted layout and binds fourteen child views, including a Lottie
 * animation view, a plain RecyclerView, a toggle and a ConstraintLayout named uiBlocker. The
 * fields are filled once by the private constructor and never change. Control always runs from
 * inflate to bind to the constructor. bind stops at the first id it cannot resolve and throws, so
 * callers either get an instance with every view present or no instance at all.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.SwitchToggle;

public final class BottomSheetSpecialPlacesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceImageButton btnInfo;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ImageView landmarkImageView;

  @NonNull
  public final TextView nightPlaceDescription;

  @NonNull
  public final ConstraintLayout nightPlaceLayout;

  /**
   * The type comes from the Lottie library; the lookup under R.id.nightPlaceSetting_loading_anim
   * casts to it.
   */
  @NonNull
  public final LottieAnimationView nightPlaceSettingLoadingAnim;

  /**
   * Filled from R.id.nightPlaceText, not from an id matching the field name, so a search for
   * nightPlaceTextView in the resources finds nothing.
   */
  @NonNull
  public final TextView nightPlaceTextView;

  @NonNull
  public final SwitchToggle nightPlaceToggle;

  /**
   * A plain RecyclerView here, while the setting and feed sheets use the fading-edge subclass; the
   * lookup in bind accepts RecyclerView or any subclass of it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout uiBlocker;

  /**
   * Private and called only from bind, so no instance exists with a missing view; the parameter
   * order must match the argument list at the return in bind.
   */
  private BottomSheetSpecialPlacesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull BounceImageButton btnInfo, @NonNull ImageView dragBar,
      @NonNull ImageView landmarkImageView, @NonNull TextView nightPlaceDescription,
      @NonNull ConstraintLayout nightPlaceLayout,
      @NonNull LottieAnimationView nightPlaceSettingLoadingAnim,
      @NonNull TextView nightPlaceTextView, @NonNull SwitchToggle nightPlaceToggle,
      @NonNull RecyclerView recyclerView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel,
      @NonNull ConstraintLayout uiBlocker) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnInfo = btnInfo;
    this.dragBar = dragBar;
    this.landmarkImageView = landmarkImageView;
    this.nightPlaceDescription = nightPlaceDescription;
    this.nightPlaceLayout = nightPlaceLayout;
    this.nightPlaceSettingLoadingAnim = nightPlaceSettingLoadingAnim;
    this.nightPlaceTextView = nightPlaceTextView;
    this.nightPlaceToggle = nightPlaceToggle;
    this.recyclerView = recyclerView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
    this.uiBlocker = uiBlocker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSpecialPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root that the caller places
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSpecialPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_special_places, parent, false);
    // With attachToParent true the parent must be non-null, since it is dereferenced here; inflate
    // above was given false, so this add is the only attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSpecialPlacesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id first, then looks up; that order is what lets the code after the block
    // report the right id. Lookups run in alphabetical field order, so when several views are
    // absent the earliest name, such as btnClose before btnInfo, is the one reported.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      BounceImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.landmarkImageView;
      ImageView landmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (landmarkImageView == null) {
        break missingId;
      }

      id = R.id.nightPlaceDescription;
      TextView nightPlaceDescription = ViewBindings.findChildViewById(rootView, id);
      if (nightPlaceDescription == null) {
        break missingId;
      }

      id = R.id.nightPlaceLayout;
      ConstraintLayout nightPlaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (nightPlaceLayout == null) {
        break missingId;
      }

      id = R.id.nightPlaceSetting_loading_anim;
      LottieAnimationView nightPlaceSettingLoadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (nightPlaceSettingLoadingAnim == null) {
        break missingId;
      }

      id = R.id.nightPlaceText;
      TextView nightPlaceTextView = ViewBindings.findChildViewById(rootView, id);
      if (nightPlaceTextView == null) {
        break missingId;
      }

      id = R.id.nightPlaceToggle;
      SwitchToggle nightPlaceToggle = ViewBindings.findChildViewById(rootView, id);
      if (nightPlaceToggle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // uiBlocker is the last lookup, so it is reported only when all thirteen earlier views are
      // present.
      id = R.id.uiBlocker;
      ConstraintLayout uiBlocker = ViewBindings.findChildViewById(rootView, id);
      if (uiBlocker == null) {
        break missingId;
      }

      // Reached only if all fourteen lookups returned non-null; the ConstraintLayout cast of the
      // root is checked only here.
      return new BottomSheetSpecialPlacesBinding((ConstraintLayout) rootView, btnClose, btnInfo,
          dragBar, landmarkImageView, nightPlaceDescription, nightPlaceLayout,
          nightPlaceSettingLoadingAnim, nightPlaceTextView, nightPlaceToggle, recyclerView,
          subtitleTextView, titleTextView, topPanel, uiBlocker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException whose message is built from the resource name, for example ending in
    // id/uiBlocker when that view alone is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
