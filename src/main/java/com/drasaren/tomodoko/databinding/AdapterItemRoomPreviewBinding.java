/*
 * Binds the eleven child views of the room preview list item to typed fields, using the same
 * inflate, bind and constructor path as the other item bindings. inflate creates the tree from
 * R.layout.adapter_item_room_preview and may add it to a parent. bind checks each ID in a fixed
 * order and either builds the binding with all views present or throws naming the first absent
 * one. roomImageLayout is a RoomPreviewImage, so the view under that ID must be of that class as
 * well as present.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.chat.component.RoomPreviewImage;

public final class AdapterItemRoomPreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnDelete;

  @NonNull
  public final TextView deleteTextView;

  @NonNull
  public final TextView latestMessageContentTextView;

  @NonNull
  public final TextView latestMessageTimeTextView;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final ConstraintLayout otherInfo;

  @NonNull
  public final ConstraintLayout previewContentLayout;

  @NonNull
  public final RoomPreviewImage roomImageLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout unreadBadge;

  @NonNull
  public final TextView unreadCountTextView;

  /**
   * Private, so the only way to obtain a binding is through bind, after every view below has been
   * found.
   */
  private AdapterItemRoomPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnDelete, @NonNull TextView deleteTextView,
      @NonNull TextView latestMessageContentTextView, @NonNull TextView latestMessageTimeTextView,
      @NonNull ConstraintLayout mainContent, @NonNull ConstraintLayout otherInfo,
      @NonNull ConstraintLayout previewContentLayout, @NonNull RoomPreviewImage roomImageLayout,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout unreadBadge,
      @NonNull TextView unreadCountTextView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.deleteTextView = deleteTextView;
    this.latestMessageContentTextView = latestMessageContentTextView;
    this.latestMessageTimeTextView = latestMessageTimeTextView;
    this.mainContent = mainContent;
    this.otherInfo = otherInfo;
    this.previewContentLayout = previewContentLayout;
    this.roomImageLayout = roomImageLayout;
    this.titleTextView = titleTextView;
    this.unreadBadge = unreadBadge;
    this.unreadCountTextView = unreadCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemRoomPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller decides later where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemRoomPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root itself, which bind
    // needs, instead of the parent.
    View root = inflater.inflate(R.layout.adapter_item_room_preview, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemRoomPreviewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the same order as the constructor parameters, so if several views are absent,
    // the one reported is the earliest in this sequence.
    missingId: {
      id = R.id.btnDelete;
      ConstraintLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.deleteTextView;
      TextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextView == null) {
        break missingId;
      }

      id = R.id.latest_message_content_text_view;
      TextView latestMessageContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (latestMessageContentTextView == null) {
        break missingId;
      }

      id = R.id.latest_message_time_text_view;
      TextView latestMessageTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (latestMessageTimeTextView == null) {
        break missingId;
      }

      id = R.id.main_content;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.other_info;
      ConstraintLayout otherInfo = ViewBindings.findChildViewById(rootView, id);
      if (otherInfo == null) {
        break missingId;
      }

      id = R.id.previewContentLayout;
      ConstraintLayout previewContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewContentLayout == null) {
        break missingId;
      }

      id = R.id.roomImageLayout;
      // findChildViewById returns its generic type unchecked, so a view with this ID that is not a
      // RoomPreviewImage fails with a ClassCastException at this assignment rather than taking the
      // missing-view path.
      RoomPreviewImage roomImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomImageLayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.unread_badge;
      ConstraintLayout unreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (unreadBadge == null) {
        break missingId;
      }

      id = R.id.unread_count_text_view;
      TextView unreadCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountTextView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires the bound root to be a
      // ConstraintLayout.
      return new AdapterItemRoomPreviewBinding((ConstraintLayout) rootView, btnDelete,
          deleteTextView, latestMessageContentTextView, latestMessageTimeTextView, mainContent,
          otherInfo, previewContentLayout, roomImageLayout, titleTextView, unreadBadge,
          unreadCountTextView);
    }
    // id still holds the lookup that failed. For example, if only unread_badge is missing, the
    // message ends with a name of the form package:id/unread_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
