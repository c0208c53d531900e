/*
 * Holds typed, final references to the views of the room-list bottom sheet layout: a close image,
 * create and refresh bounce buttons, a drag bar, a failure text view, a LottieAnimationView, a
 * fading-edge recycler view, three constraint layouts and a custom search view. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order. It either returns a
 * fully populated instance or throws an exception naming the first id it could not find.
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

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.CloseBtnSearchView;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

/**
 * Implements ViewBinding, so getRoot is the single way to reach the tree's root view.
 */
public final class BottomSheetRoomListBinding implements ViewBinding {
  /**
   * Private root of the tree, typed as ConstraintLayout because bind casts the passed view to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor from a value bind has already checked
   * against null.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceTextButton btnCreateRoom;

  @NonNull
  public final BounceImageButton btnRefresh;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView failMessageTextView;

  /**
   * A LottieAnimationView from the Lottie library; this class only holds the reference and neither
   * starts nor stops the animation.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final FadingEdgeRecyclerView mainRecyclerView;

  @NonNull
  public final ConstraintLayout refreshOptionLayout;

  @NonNull
  public final ConstraintLayout roomListLayout;

  @NonNull
  public final ConstraintLayout searchPanel;

  @NonNull
  public final CloseBtnSearchView searchView;

  /**
   * Private constructor; only bind creates instances, after it has found all eleven children.
   */
  private BottomSheetRoomListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull BounceTextButton btnCreateRoom,
      @NonNull BounceImageButton btnRefresh, @NonNull ImageView dragBar,
      @NonNull TextView failMessageTextView, @NonNull LottieAnimationView loadingAnimation,
      @NonNull FadingEdgeRecyclerView mainRecyclerView,
      @NonNull ConstraintLayout refreshOptionLayout, @NonNull ConstraintLayout roomListLayout,
      @NonNull ConstraintLayout searchPanel, @NonNull CloseBtnSearchView searchView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCreateRoom = btnCreateRoom;
    this.btnRefresh = btnRefresh;
    this.dragBar = dragBar;
    this.failMessageTextView = failMessageTextView;
    this.loadingAnimation = loadingAnimation;
    this.mainRecyclerView = mainRecyclerView;
    this.refreshOptionLayout = refreshOptionLayout;
    this.roomListLayout = roomListLayout;
    this.searchPanel = searchPanel;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so root layout_ attributes in the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.bottom_sheet_room_list, parent, false);
    // parent is dereferenced when attachToParent is true, so a null parent is only valid together
    // with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRoomListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Breaking out of this block at the first null skips construction; id then still holds the
    // missing view's id.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_create_room;
      BounceTextButton btnCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRoom == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      BounceImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.fail_message_text_view;
      TextView failMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (failMessageTextView == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.main_recycler_view;
      FadingEdgeRecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_option_layout;
      ConstraintLayout refreshOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshOptionLayout == null) {
        break missingId;
      }

      id = R.id.room_list_layout;
      ConstraintLayout roomListLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomListLayout == null) {
        break missingId;
      }

      id = R.id.search_panel;
      ConstraintLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.search_view;
      CloseBtnSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the unchecked cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new BottomSheetRoomListBinding((ConstraintLayout) rootView, btnClose, btnCreateRoom,
          btnRefresh, dragBar, failMessageTextView, loadingAnimation, mainRecyclerView,
          refreshOptionLayout, roomListLayout, searchPanel, searchView);
    }
    // Resolves the id to its full resource name for the message; an id that has no resource name
    // would make getResourceName itself throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
