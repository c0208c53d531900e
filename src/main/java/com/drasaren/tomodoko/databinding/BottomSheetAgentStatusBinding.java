/*
 * Maps the bottom_sheet_agent_status layout onto thirteen typed fields, including the custom
 * search view, the bounce buttons and a fading-edge recycler view. inflate inflates the layout and
 * hands the root to bind. bind resolves the children one by one in declaration order. Only when
 * every lookup succeeds does it build the binding through the private constructor. Otherwise it
 * stops at the first gap and throws a NullPointerException naming that id.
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

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.CloseBtnSearchView;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

/**
 * An instance only holds references. Views stay owned by the tree under rootView and live as long
 * as that tree does.
 */
public final class BottomSheetAgentStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bannerSubtitleTextView;

  @NonNull
  public final TextView bannerTitleTextView;

  /**
   * This field is typed as a plain ImageView, so any ImageView subclass placed under btnClose in
   * the layout still binds.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceImageButton btnInvitation;

  @NonNull
  public final BounceTextButton btnTryNow;

  @NonNull
  public final TextView customPlaceTitle;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ConstraintLayout friendsLayout;

  /**
   * The field is typed with the custom recycler class. A plain RecyclerView under mainRecyclerView
   * would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final FadingEdgeRecyclerView mainRecyclerView;

  @NonNull
  public final CloseBtnSearchView searchView;

  @NonNull
  public final ConstraintLayout subscriptionPromotionBanner;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * This constructor only stores its arguments. It is private, so bind's checks cannot be
   * bypassed.
   */
  private BottomSheetAgentStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bannerSubtitleTextView, @NonNull TextView bannerTitleTextView,
      @NonNull ImageView btnClose, @NonNull BounceImageButton btnInvitation,
      @NonNull BounceTextButton btnTryNow, @NonNull TextView customPlaceTitle,
      @NonNull ImageView dragBar, @NonNull ConstraintLayout friendsLayout,
      @NonNull FadingEdgeRecyclerView mainRecyclerView, @NonNull CloseBtnSearchView searchView,
      @NonNull ConstraintLayout subscriptionPromotionBanner, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.bannerSubtitleTextView = bannerSubtitleTextView;
    this.bannerTitleTextView = bannerTitleTextView;
    this.btnClose = btnClose;
    this.btnInvitation = btnInvitation;
    this.btnTryNow = btnTryNow;
    this.customPlaceTitle = customPlaceTitle;
    this.dragBar = dragBar;
    this.friendsLayout = friendsLayout;
    this.mainRecyclerView = mainRecyclerView;
    this.searchView = searchView;
    this.subscriptionPromotionBanner = subscriptionPromotionBanner;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAgentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAgentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The inflater only uses parent for layout
    // params, and attaching is left to addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_agent_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAgentStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow field order, so if both bannerSubtitleTextView and topPanel are missing, the
    // error names bannerSubtitleTextView.
    missingId: {
      id = R.id.bannerSubtitleTextView;
      TextView bannerSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.bannerTitleTextView;
      TextView bannerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitleTextView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnInvitation;
      BounceImageButton btnInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnInvitation == null) {
        break missingId;
      }

      id = R.id.btnTryNow;
      BounceTextButton btnTryNow = ViewBindings.findChildViewById(rootView, id);
      if (btnTryNow == null) {
        break missingId;
      }

      id = R.id.customPlaceTitle;
      TextView customPlaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (customPlaceTitle == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.friendsLayout;
      ConstraintLayout friendsLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendsLayout == null) {
        break missingId;
      }

      id = R.id.mainRecyclerView;
      FadingEdgeRecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      // Any view under searchView that is not a CloseBtnSearchView throws ClassCastException here,
      // before the null check runs.
      CloseBtnSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.subscriptionPromotionBanner;
      ConstraintLayout subscriptionPromotionBanner = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPromotionBanner == null) {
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

      // The cast of rootView throws ClassCastException when the layout root is not a
      // ConstraintLayout, even though every child was found.
      return new BottomSheetAgentStatusBinding((ConstraintLayout) rootView, bannerSubtitleTextView,
          bannerTitleTextView, btnClose, btnInvitation, btnTryNow, customPlaceTitle, dragBar,
          friendsLayout, mainRecyclerView, searchView, subscriptionPromotionBanner, titleTextView,
          topPanel);
    }
    // Example: if btnTryNow is missing, the first four lookups succeed, id holds R.id.btnTryNow,
    // and the message ends with id/btnTryNow. An id unknown to the resources makes getResourceName
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
