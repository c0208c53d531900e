/*
 * Wraps the view tree of the send_gift_bottom_sheet layout and exposes each required child as a
 * typed final field. Callers either use one of the inflate overloads, which create the tree and
 * hand its root to bind, or call bind directly on a tree they already hold. bind finds every child
 * by id below the root and wraps two of them in their own nested bindings. It fails with the name
 * of the first id it cannot find, so a returned instance has every field set.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.dating.profile.component.SendGiftButton;

/**
 * Instances come only from bind, through the private constructor, and the fields are final, so
 * holders can read any view without null checks.
 */
public final class SendGiftBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final TextView btnCoin;

  @NonNull
  public final BounceImageButton btnInfo;

  @NonNull
  public final SendGiftButton btnSend;

  @NonNull
  public final TextView buttonTipTextView;

  @NonNull
  public final ImageView dragBar;

  /**
   * This field and the next hold nested bindings rather than views; each wraps the child found
   * under its id, and that child's own views are reached through it.
   */
  @NonNull
  public final FirstTimeSendGiftTipViewBinding firstTimeLayout;

  @NonNull
  public final SendGiftHeartCountViewBinding giftHeartLayout;

  @NonNull
  public final RecyclerView giftRecyclerView;

  @NonNull
  public final ConstraintLayout intimacyLayout;

  @NonNull
  public final BlockquoteTextView intimacyTextView;

  @NonNull
  public final TextView intimacyTipTextView;

  @NonNull
  public final ConstraintLayout sendGiftLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Private, so an instance cannot be built without the lookups and null checks in bind; it only
   * stores its arguments.
   */
  private SendGiftBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomPanel, @NonNull TextView btnCoin,
      @NonNull BounceImageButton btnInfo, @NonNull SendGiftButton btnSend,
      @NonNull TextView buttonTipTextView, @NonNull ImageView dragBar,
      @NonNull FirstTimeSendGiftTipViewBinding firstTimeLayout,
      @NonNull SendGiftHeartCountViewBinding giftHeartLayout,
      @NonNull RecyclerView giftRecyclerView, @NonNull ConstraintLayout intimacyLayout,
      @NonNull BlockquoteTextView intimacyTextView, @NonNull TextView intimacyTipTextView,
      @NonNull ConstraintLayout sendGiftLayout, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.btnCoin = btnCoin;
    this.btnInfo = btnInfo;
    this.btnSend = btnSend;
    this.buttonTipTextView = buttonTipTextView;
    this.dragBar = dragBar;
    this.firstTimeLayout = firstTimeLayout;
    this.giftHeartLayout = giftHeartLayout;
    this.giftRecyclerView = giftRecyclerView;
    this.intimacyLayout = intimacyLayout;
    this.intimacyTextView = intimacyTextView;
    this.intimacyTipTextView = intimacyTipTextView;
    this.sendGiftLayout = sendGiftLayout;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendGiftBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendGiftBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets suitable layout params, but the inflater never
    // attaches; attaching is done by the explicit addView below, so both paths end in bind on the
    // same root.
    View root = inflater.inflate(R.layout.send_gift_bottom_sheet, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendGiftBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the throw after it; the only
    // way to leave the block normally is the return, so reaching the code after it means one
    // lookup failed.
    missingId: {
      id = R.id.bottom_panel;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null if none has the id or if rootView is not a ViewGroup.
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btn_coin;
      TextView btnCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnCoin == null) {
        break missingId;
      }

      id = R.id.btn_info;
      BounceImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_send;
      SendGiftButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.button_tip_textView;
      TextView buttonTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTipTextView == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.first_time_layout;
      View firstTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so any exception from that bind
      // propagates before the later lookups run.
      FirstTimeSendGiftTipViewBinding binding_firstTimeLayout = FirstTimeSendGiftTipViewBinding.bind(firstTimeLayout);

      id = R.id.gift_heart_layout;
      View giftHeartLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftHeartLayout == null) {
        break missingId;
      }
      SendGiftHeartCountViewBinding binding_giftHeartLayout = SendGiftHeartCountViewBinding.bind(giftHeartLayout);

      id = R.id.gift_recyclerView;
      RecyclerView giftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftRecyclerView == null) {
        break missingId;
      }

      id = R.id.intimacy_layout;
      ConstraintLayout intimacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (intimacyLayout == null) {
        break missingId;
      }

      id = R.id.intimacy_textView;
      BlockquoteTextView intimacyTextView = ViewBindings.findChildViewById(rootView, id);
      if (intimacyTextView == null) {
        break missingId;
      }

      id = R.id.intimacy_tip_textView;
      TextView intimacyTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (intimacyTipTextView == null) {
        break missingId;
      }

      id = R.id.send_gift_layout;
      ConstraintLayout sendGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftLayout == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout;
      // this is the only check on the root's own type.
      return new SendGiftBottomSheetBinding((ConstraintLayout) rootView, bottomPanel, btnCoin,
          btnInfo, btnSend, buttonTipTextView, dragBar, binding_firstTimeLayout,
          binding_giftHeartLayout, giftRecyclerView, intimacyLayout, intimacyTextView,
          intimacyTipTextView, sendGiftLayout, titleTextView, topPanel);
    }
    // id still holds the lookup that broke out, so only the first missing view is named: if
    // btn_coin is absent, the message ends with its full resource name and the later ids are never
    // checked. getResourceName itself throws Resources.NotFoundException for an id the resources
    // do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
