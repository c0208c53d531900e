/*
 * Holds typed, final references to the views of the report-message bottom sheet layout: four
 * numbered checkboxes, a block and a not-block checkbox, several text and image views, four
 * constraint layouts and a bounce text button. Callers get an instance either by inflating the
 * layout through one of the two inflate overloads or by passing an already inflated root to bind.
 * Both routes end in bind, which resolves every child by id before the private constructor stores
 * them. An instance therefore always describes exactly one view tree whose required views were all
 * present.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot without
 * knowing the concrete type.
 */
public final class BottomSheetReportMessageBinding implements ViewBinding {
  /**
   * The outermost view of the inflated tree, which bind casts to ConstraintLayout; it is private
   * and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public reference below has been checked non-null in bind before the constructor runs, so
   * callers can use them without their own null checks.
   */
  @NonNull
  public final ConstraintLayout blockOptionLayout;

  @NonNull
  public final TextView blockOptionTextView;

  @NonNull
  public final TextView blockTitleTextView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final BounceTextButton btnReturnChatroom;

  /**
   * The numbered checkboxes are independent fields; this class sets no relation between them and
   * does not limit how many are checked at once.
   */
  @NonNull
  public final CheckBox checkbox1;

  @NonNull
  public final CheckBox checkbox2;

  @NonNull
  public final CheckBox checkbox3;

  @NonNull
  public final CheckBox checkbox4;

  /**
   * checkboxBlock and checkboxNotBlock are likewise unrelated here, so any choice of one over the
   * other is up to the code that uses this binding.
   */
  @NonNull
  public final CheckBox checkboxBlock;

  @NonNull
  public final CheckBox checkboxNotBlock;

  @NonNull
  public final TextView completeReportDescriptionTextView;

  @NonNull
  public final ImageView completeReportImageView;

  @NonNull
  public final ConstraintLayout completeReportLayout;

  @NonNull
  public final TextView completeReportTitleTextView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final TextView notBlockOptionTextView;

  @NonNull
  public final ConstraintLayout selectReasonLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so the only way to build an instance is through bind, which has already resolved
   * every argument; the constructor only stores references and does no lookup.
   */
  private BottomSheetReportMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockOptionLayout, @NonNull TextView blockOptionTextView,
      @NonNull TextView blockTitleTextView, @NonNull ImageView btnNext,
      @NonNull BounceTextButton btnReturnChatroom, @NonNull CheckBox checkbox1,
      @NonNull CheckBox checkbox2, @NonNull CheckBox checkbox3, @NonNull CheckBox checkbox4,
      @NonNull CheckBox checkboxBlock, @NonNull CheckBox checkboxNotBlock,
      @NonNull TextView completeReportDescriptionTextView,
      @NonNull ImageView completeReportImageView, @NonNull ConstraintLayout completeReportLayout,
      @NonNull TextView completeReportTitleTextView, @NonNull ImageView dragBar,
      @NonNull ConstraintLayout loadingPanel, @NonNull TextView notBlockOptionTextView,
      @NonNull ConstraintLayout selectReasonLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.blockOptionLayout = blockOptionLayout;
    this.blockOptionTextView = blockOptionTextView;
    this.blockTitleTextView = blockTitleTextView;
    this.btnNext = btnNext;
    this.btnReturnChatroom = btnReturnChatroom;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.checkbox4 = checkbox4;
    this.checkboxBlock = checkboxBlock;
    this.checkboxNotBlock = checkboxNotBlock;
    this.completeReportDescriptionTextView = completeReportDescriptionTextView;
    this.completeReportImageView = completeReportImageView;
    this.completeReportLayout = completeReportLayout;
    this.completeReportTitleTextView = completeReportTitleTextView;
    this.dragBar = dragBar;
    this.loadingPanel = loadingPanel;
    this.notBlockOptionTextView = notBlockOptionTextView;
    this.selectReasonLayout = selectReasonLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetReportMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReportMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent only supplies layout params here and
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.bottom_sheet_report_message, parent, false);
    // When attachToParent is true, parent must be non-null, since it is used directly in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReportMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // A null lookup breaks out of this labelled block and skips the constructor, leaving id set to
    // the view that was missing for the error below.
    missingId: {
      id = R.id.block_option_layout;
      // Lookups run in a fixed order and stop at the first miss, so only one missing view is ever
      // reported; for example, if both btn_next and title_text_view are absent, the error names
      // btn_next.
      ConstraintLayout blockOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockOptionLayout == null) {
        break missingId;
      }

      id = R.id.block_option_text_view;
      TextView blockOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (blockOptionTextView == null) {
        break missingId;
      }

      id = R.id.block_title_text_view;
      TextView blockTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (blockTitleTextView == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_return_chatroom;
      BounceTextButton btnReturnChatroom = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnChatroom == null) {
        break missingId;
      }

      id = R.id.checkbox1;
      CheckBox checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      CheckBox checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.checkbox3;
      CheckBox checkbox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox3 == null) {
        break missingId;
      }

      id = R.id.checkbox4;
      CheckBox checkbox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox4 == null) {
        break missingId;
      }

      id = R.id.checkbox_block;
      CheckBox checkboxBlock = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBlock == null) {
        break missingId;
      }

      id = R.id.checkbox_not_block;
      CheckBox checkboxNotBlock = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNotBlock == null) {
        break missingId;
      }

      id = R.id.complete_report_description_text_view;
      TextView completeReportDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (completeReportDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.complete_report_image_view;
      ImageView completeReportImageView = ViewBindings.findChildViewById(rootView, id);
      if (completeReportImageView == null) {
        break missingId;
      }

      id = R.id.complete_report_layout;
      ConstraintLayout completeReportLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeReportLayout == null) {
        break missingId;
      }

      id = R.id.complete_report_title_text_view;
      TextView completeReportTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (completeReportTitleTextView == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.loading_panel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.not_block_option_text_view;
      TextView notBlockOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (notBlockOptionTextView == null) {
        break missingId;
      }

      id = R.id.select_reason_layout;
      ConstraintLayout selectReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectReasonLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast without a type check, so a layout whose root is not a ConstraintLayout
      // fails with ClassCastException even after every child was found.
      return new BottomSheetReportMessageBinding((ConstraintLayout) rootView, blockOptionLayout,
          blockOptionTextView, blockTitleTextView, btnNext, btnReturnChatroom, checkbox1, checkbox2,
          checkbox3, checkbox4, checkboxBlock, checkboxNotBlock, completeReportDescriptionTextView,
          completeReportImageView, completeReportLayout, completeReportTitleTextView, dragBar,
          loadingPanel, notBlockOptionTextView, selectReasonLayout, titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, and the failure is
    // thrown rather than returned, so callers never receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
