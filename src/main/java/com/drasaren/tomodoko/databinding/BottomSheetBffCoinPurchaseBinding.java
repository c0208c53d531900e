/*
 * Binds the thirteen child views of the bottom_sheet_bff_coin_purchase layout to typed final
 * fields, including a LinearLayout coin row, a RecyclerView and a bounce image button. Inflation
 * and binding are split: inflate only creates the tree, and bind locates each required child in a
 * fixed order. bind constructs the instance only after all of them are found. If any is absent, no
 * binding is built and a NullPointerException carrying the absent id's resource name is thrown
 * instead.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

/**
 * Every public field is final and non-null once constructed, so callers can use them without null
 * checks.
 */
public final class BottomSheetBffCoinPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bffCoinDoubleImageView;

  @NonNull
  public final BounceImageButton btnFaq;

  /**
   * Unlike the ConstraintLayout containers here, this field is a LinearLayout. Changing its tag in
   * the layout would require changing this type, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout currentCoinLayout;

  @NonNull
  public final TextView currentCoinTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView firstPurchaseBonusContentTextView;

  @NonNull
  public final ConstraintLayout firstPurchaseBonusLayout;

  @NonNull
  public final TextView firstPurchaseBonusTitleTextView;

  @NonNull
  public final ConstraintLayout localLoadingPanel;

  /**
   * The field is typed as a plain RecyclerView, so a RecyclerView subclass under this id also
   * binds.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * The constructor is private. Instances come only from bind, after every argument has been
   * checked for null.
   */
  private BottomSheetBffCoinPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bffCoinDoubleImageView, @NonNull BounceImageButton btnFaq,
      @NonNull LinearLayout currentCoinLayout, @NonNull TextView currentCoinTextView,
      @NonNull TextView descriptionTextView, @NonNull ImageView dragBar,
      @NonNull TextView firstPurchaseBonusContentTextView,
      @NonNull ConstraintLayout firstPurchaseBonusLayout,
      @NonNull TextView firstPurchaseBonusTitleTextView,
      @NonNull ConstraintLayout localLoadingPanel, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.bffCoinDoubleImageView = bffCoinDoubleImageView;
    this.btnFaq = btnFaq;
    this.currentCoinLayout = currentCoinLayout;
    this.currentCoinTextView = currentCoinTextView;
    this.descriptionTextView = descriptionTextView;
    this.dragBar = dragBar;
    this.firstPurchaseBonusContentTextView = firstPurchaseBonusContentTextView;
    this.firstPurchaseBonusLayout = firstPurchaseBonusLayout;
    this.firstPurchaseBonusTitleTextView = firstPurchaseBonusTitleTextView;
    this.localLoadingPanel = localLoadingPanel;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root view passed to bind, which owns every view referenced by the fields.
    return rootView;
  }

  @NonNull
  public static BottomSheetBffCoinPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false. The root is built
    // without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBffCoinPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. It gets parent only to generate matching layout
    // params, and addView below attaches when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_bff_coin_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBffCoinPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The block is exited early by the first failed lookup. Reaching the return inside it means
    // all thirteen children exist.
    missingId: {
      id = R.id.bffCoinDoubleImageView;
      ImageView bffCoinDoubleImageView = ViewBindings.findChildViewById(rootView, id);
      if (bffCoinDoubleImageView == null) {
        break missingId;
      }

      id = R.id.btnFaq;
      BounceImageButton btnFaq = ViewBindings.findChildViewById(rootView, id);
      if (btnFaq == null) {
        break missingId;
      }

      id = R.id.currentCoinLayout;
      LinearLayout currentCoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentCoinLayout == null) {
        break missingId;
      }

      id = R.id.currentCoinTextView;
      TextView currentCoinTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentCoinTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.firstPurchaseBonusContentTextView;
      // This is the first of three lookups for the first-purchase bonus views, all of which are
      // required like the rest.
      TextView firstPurchaseBonusContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstPurchaseBonusContentTextView == null) {
        break missingId;
      }

      id = R.id.firstPurchaseBonusLayout;
      ConstraintLayout firstPurchaseBonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstPurchaseBonusLayout == null) {
        break missingId;
      }

      id = R.id.firstPurchaseBonusTitleTextView;
      TextView firstPurchaseBonusTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstPurchaseBonusTitleTextView == null) {
        break missingId;
      }

      id = R.id.localLoadingPanel;
      ConstraintLayout localLoadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (localLoadingPanel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view of another class under recyclerView would throw ClassCastException at this
      // assignment rather than reach the null check.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // The arguments must follow the constructor's parameter order. Many of them are TextViews,
      // so a swap would compile but point fields at the wrong views.
      return new BottomSheetBffCoinPurchaseBinding((ConstraintLayout) rootView,
          bffCoinDoubleImageView, btnFaq, currentCoinLayout, currentCoinTextView, descriptionTextView,
          dragBar, firstPurchaseBonusContentTextView, firstPurchaseBonusLayout,
          firstPurchaseBonusTitleTextView, localLoadingPanel, recyclerView, titleTextView, topPanel);
    }
    // Example: if every child up to firstPurchaseBonusLayout is found and
    // firstPurchaseBonusTitleTextView is not, id holds that view's id and the message ends with
    // id/firstPurchaseBonusTitleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
