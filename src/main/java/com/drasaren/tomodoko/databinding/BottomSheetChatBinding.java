/*
 * Gives typed access to the root ConstraintLayout of the bottom_sheet_chat layout and eight
 * required child views, including a sticker ViewPager2 and a Material TabLayout. The inflate
 * overloads create the tree and pass it to bind, which finds each child by ID and hands all of
 * them to the private constructor only when none is missing. The fields are final and non-null
 * once an instance exists.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class BottomSheetChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceImageButton btnNavigator;

  @NonNull
  public final BounceImageButton btnNotification;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ConstraintLayout mockMessageInputField;

  @NonNull
  public final TextView sendMessageTextView;

  @NonNull
  public final ViewPager2 stickerPager;

  /**
   * The field is named tabLayout, but bind looks it up under the resource ID tab_layout, so
   * renaming the view in the layout must follow that ID, and an error for this view reports
   * tab_layout.
   */
  @NonNull
  public final TabLayout tabLayout;

  private BottomSheetChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull BounceImageButton btnNavigator, @NonNull BounceImageButton btnNotification,
      @NonNull ImageView dragBar, @NonNull ConstraintLayout mockMessageInputField,
      @NonNull TextView sendMessageTextView, @NonNull ViewPager2 stickerPager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNavigator = btnNavigator;
    this.btnNotification = btnNotification;
    this.dragBar = dragBar;
    this.mockMessageInputField = mockMessageInputField;
    this.sendMessageTextView = sendMessageTextView;
    this.stickerPager = stickerPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container-derived layout
    // parameters until the caller supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; the addView below does that, and it throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetChatBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break from any lookup skips the remaining ones and lands on the error path with id still
    // set to the view that failed; for example, a missing stickerPager leaves id at
    // R.id.stickerPager, and tab_layout is never checked.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNavigator;
      BounceImageButton btnNavigator = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigator == null) {
        break missingId;
      }

      id = R.id.btnNotification;
      BounceImageButton btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.mockMessageInputField;
      ConstraintLayout mockMessageInputField = ViewBindings.findChildViewById(rootView, id);
      if (mockMessageInputField == null) {
        break missingId;
      }

      id = R.id.sendMessageTextView;
      TextView sendMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageTextView == null) {
        break missingId;
      }

      id = R.id.stickerPager;
      ViewPager2 stickerPager = ViewBindings.findChildViewById(rootView, id);
      if (stickerPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise ClassCastException is thrown here
      // even though all eight children resolved.
      return new BottomSheetChatBinding((ConstraintLayout) rootView, btnClose, btnNavigator,
          btnNotification, dragBar, mockMessageInputField, sendMessageTextView, stickerPager,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
