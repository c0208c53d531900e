/*
 * Wraps the adapter_item_friend_gift_showcase layout, handing out its eleven child views, among
 * them a RecyclerView, two custom bounce buttons and a BlockquoteTextView, as typed final fields.
 * inflate creates the view tree and delegates to bind; bind finds each view by id, in field order,
 * and builds the object only when all are present. bind only locates views and sets no property on
 * any of them. The first missing view ends binding with an exception naming its resource.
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
import com.drasaren.tomodoko.ui.component.BlockquoteTextView;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class AdapterItemFriendGiftShowcaseBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed only through getRoot with its concrete ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGiftTextView;

  @NonNull
  public final BounceImageButton btnInfo;

  @NonNull
  public final BounceConstraintLayoutButton btnSend;

  @NonNull
  public final ImageView giftImageView;

  @NonNull
  public final ConstraintLayout intimacyLayout;

  @NonNull
  public final BlockquoteTextView intimacyTextView;

  @NonNull
  public final TextView popularPointTextView;

  /**
   * Handed over exactly as found; nothing in this class sets an adapter on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Private so the only path to an instance runs through bind's checks, which guarantee every
   * parameter is non-null.
   */
  private AdapterItemFriendGiftShowcaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGiftTextView, @NonNull BounceImageButton btnInfo,
      @NonNull BounceConstraintLayoutButton btnSend, @NonNull ImageView giftImageView,
      @NonNull ConstraintLayout intimacyLayout, @NonNull BlockquoteTextView intimacyTextView,
      @NonNull TextView popularPointTextView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tipTextView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.btnGiftTextView = btnGiftTextView;
    this.btnInfo = btnInfo;
    this.btnSend = btnSend;
    this.giftImageView = giftImageView;
    this.intimacyLayout = intimacyLayout;
    this.intimacyTextView = intimacyTextView;
    this.popularPointTextView = popularPointTextView;
    this.recyclerView = recyclerView;
    this.tipTextView = tipTextView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower return type, so callers get a ConstraintLayout
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attaching, so the root gets no layout
   * parameters from a container.
   */
  @NonNull
  public static AdapterItemFriendGiftShowcaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemFriendGiftShowcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the layout's own root rather than
    // the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.adapter_item_friend_gift_showcase, parent, false);
    // When true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemFriendGiftShowcaseBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path after the block knows which id failed.
    int id;
    // Any null result breaks to the code after this block; only a full run of eleven successful
    // lookups reaches the constructor.
    missingId: {
      id = R.id.btnGiftTextView;
      TextView btnGiftTextView = ViewBindings.findChildViewById(rootView, id);
      if (btnGiftTextView == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      BounceImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnSend;
      // Because findChildViewById is generic, a view with this id of another class throws
      // ClassCastException at this assignment.
      BounceConstraintLayoutButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.giftImageView;
      ImageView giftImageView = ViewBindings.findChildViewById(rootView, id);
      if (giftImageView == null) {
        break missingId;
      }

      id = R.id.intimacyLayout;
      ConstraintLayout intimacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (intimacyLayout == null) {
        break missingId;
      }

      id = R.id.intimacyTextView;
      BlockquoteTextView intimacyTextView = ViewBindings.findChildViewById(rootView, id);
      if (intimacyTextView == null) {
        break missingId;
      }

      id = R.id.popularPointTextView;
      TextView popularPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (popularPointTextView == null) {
        break missingId;
      }

      // If, say, only this lookup fails, the previous seven succeed, id stays at
      // R.id.recyclerView, and the exception names recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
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

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new AdapterItemFriendGiftShowcaseBinding((ConstraintLayout) rootView, btnGiftTextView,
          btnInfo, btnSend, giftImageView, intimacyLayout, intimacyTextView, popularPointTextView,
          recyclerView, tipTextView, titleTextView, topPanel);
    }
    // Reached only by a break from the block above; getResourceName converts the stored id into
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so a binding with an absent view is never built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
