/*
 * Binds the bottom_sheet_photo_picker layout, exposing nine required descendants of its
 * ConstraintLayout root. Among them are two RecyclerViews, a BounceConstraintLayoutButton and a
 * nested ConstraintLayout named mediaMessageSenderLayout. Data flows from inflate to bind to the
 * private constructor. bind checks every ID before construction, so no field of a returned binding
 * is ever null.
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

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;

public final class BottomSheetPhotoPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceConstraintLayoutButton btnSendMedia;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView extendTextView;

  @NonNull
  public final ImageView icSend;

  @NonNull
  public final TextView mediaCountTextView;

  @NonNull
  public final ConstraintLayout mediaMessageSenderLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView selectedMediaRecyclerView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Stores the views exactly as bind found them and performs no checks itself. It stays private so
   * that the non-null guarantee established in bind cannot be bypassed.
   */
  private BottomSheetPhotoPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceConstraintLayoutButton btnSendMedia, @NonNull ImageView dragBar,
      @NonNull TextView extendTextView, @NonNull ImageView icSend,
      @NonNull TextView mediaCountTextView, @NonNull ConstraintLayout mediaMessageSenderLayout,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView selectedMediaRecyclerView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.btnSendMedia = btnSendMedia;
    this.dragBar = dragBar;
    this.extendTextView = extendTextView;
    this.icSend = icSend;
    this.mediaCountTextView = mediaCountTextView;
    this.mediaMessageSenderLayout = mediaMessageSenderLayout;
    this.recyclerView = recyclerView;
    this.selectedMediaRecyclerView = selectedMediaRecyclerView;
    this.topPanel = topPanel;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout rather than the plain
   * View declared by the ViewBinding interface.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. The separate
    // addView then attaches the root when requested, and it requires a non-null parent in that
    // case.
    View root = inflater.inflate(R.layout.bottom_sheet_photo_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPhotoPickerBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups assign id before each search so that an early break reports the right view.
    // For example, if icSend is absent, btnSendMedia, dragBar and extendTextView are found first,
    // the fourth check breaks out, and the message names icSend.
    missingId: {
      id = R.id.btnSendMedia;
      BounceConstraintLayoutButton btnSendMedia = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMedia == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.extendTextView;
      TextView extendTextView = ViewBindings.findChildViewById(rootView, id);
      if (extendTextView == null) {
        break missingId;
      }

      id = R.id.icSend;
      ImageView icSend = ViewBindings.findChildViewById(rootView, id);
      if (icSend == null) {
        break missingId;
      }

      id = R.id.mediaCountTextView;
      TextView mediaCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (mediaCountTextView == null) {
        break missingId;
      }

      id = R.id.mediaMessageSenderLayout;
      ConstraintLayout mediaMessageSenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaMessageSenderLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectedMediaRecyclerView;
      RecyclerView selectedMediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedMediaRecyclerView == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // even though every child lookup succeeded.
      return new BottomSheetPhotoPickerBinding((ConstraintLayout) rootView, btnSendMedia, dragBar,
          extendTextView, icSend, mediaCountTextView, mediaMessageSenderLayout, recyclerView,
          selectedMediaRecyclerView, topPanel);
    }
    // The resource name, rather than the raw integer, makes the NullPointerException message
    // identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
