/*
 * Binds the bottom_sheet_timeline_comment layout: a ConstraintLayout root with eleven required
 * views. They include a RecyclerView, a TextInputLayout and TextInputEditText, three ImageView, a
 * title TextView and a LottieAnimationView. Either inflate overload inflates the layout and
 * delegates to bind, which resolves every id before calling the private constructor. A missing
 * view stops bind with a NullPointerException naming its id, so a returned binding never holds a
 * null field.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drasaren.tomodoko.R;

public final class BottomSheetTimelineCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnSendMessage;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final TextInputEditText messageEditText;

  @NonNull
  public final ConstraintLayout messageInputField;

  @NonNull
  public final TextInputLayout messageInputLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * This list holds three ImageView and three ConstraintLayout parameters, so their order must
   * match the call in bind exactly. A swap, for instance of btnClose and btnSendMessage, compiles
   * but binds each field to the other view.
   */
  private BottomSheetTimelineCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomPanel, @NonNull ImageView btnClose,
      @NonNull ImageView btnSendMessage, @NonNull ImageView dragBar,
      @NonNull LottieAnimationView loadingProgress, @NonNull TextInputEditText messageEditText,
      @NonNull ConstraintLayout messageInputField, @NonNull TextInputLayout messageInputLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.btnClose = btnClose;
    this.btnSendMessage = btnSendMessage;
    this.dragBar = dragBar;
    this.loadingProgress = loadingProgress;
    this.messageEditText = messageEditText;
    this.messageInputField = messageInputField;
    this.messageInputLayout = messageInputLayout;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTimelineCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root without LayoutParams from its layout_ attributes until
    // whoever adds it supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTimelineCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the inflated root, which bind needs; with true
    // it would return parent. attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.bottom_sheet_timeline_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTimelineCommentBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its resource name.
    int id;
    // The block exits early at the first null lookup, leaving id set to that view. The return
    // inside the block is the only way to skip the throw below.
    missingId: {
      // Checks run in alphabetical id order, so with message_edit_text and title_text_view both
      // absent, message_edit_text is reported.
      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_send_message;
      ImageView btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.message_edit_text;
      // The result is cast to the declared type on assignment, so a view under this id that is not
      // a TextInputEditText throws ClassCastException instead of being reported missing.
      TextInputEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.message_input_field;
      ConstraintLayout messageInputField = ViewBindings.findChildViewById(rootView, id);
      if (messageInputField == null) {
        break missingId;
      }

      id = R.id.message_input_layout;
      TextInputLayout messageInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageInputLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all eleven
      // lookups have succeeded.
      return new BottomSheetTimelineCommentBinding((ConstraintLayout) rootView, bottomPanel,
          btnClose, btnSendMessage, dragBar, loadingProgress, messageEditText, messageInputField,
          messageInputLayout, recyclerView, titleTextView, topPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
