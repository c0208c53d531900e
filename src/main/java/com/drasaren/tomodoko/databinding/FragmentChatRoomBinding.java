/*
 * Gives a chat room screen typed, direct access to 35 views of its layout through public final
 * fields, so each view is looked up once instead of on every use. Callers either use one of the
 * two inflate overloads, which inflate the layout resource and hand its root to bind, or pass an
 * already inflated root straight to bind. bind resolves each view by ID in a fixed order and
 * builds the holder only when every lookup succeeds. The first ID that is absent stops the search
 * and is reported in a NullPointerException. The root itself must be a CoordinatorLayout, since
 * bind casts it before calling the private constructor.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.chat.PhotoPickerBottomSheet;
import com.drasaren.tomodoko.ui.chat.StickerBottomSheet;
import com.drasaren.tomodoko.ui.chat.component.AnimatedStickerSender;
import com.drasaren.tomodoko.ui.chat.component.SendMediaFileOptions;
import com.drasaren.tomodoko.ui.chat.component.SendMessageButton;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private,
 * so a built instance never has a null field and its references never change.
 */
public final class FragmentChatRoomBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final ConstraintLayout bannerPlaceHolder;

  @NonNull
  public final ConstraintLayout blockedLayout;

  @NonNull
  public final ConstraintLayout botPanel;

  /**
   * The declared field types must match the classes the layout gives these IDs. bind assigns each
   * generic lookup to a variable of the field's type, so a view of some other class under
   * btnAction fails with a ClassCastException inside bind rather than later at use.
   */
  @NonNull
  public final BounceImageButton btnAction;

  @NonNull
  public final BounceImageButton btnBack;

  @NonNull
  public final BounceImageButton btnProfile;

  @NonNull
  public final BounceImageButton btnRemoveBanner;

  @NonNull
  public final SendMessageButton btnSend;

  @NonNull
  public final BounceConstraintLayoutButton btnSendMedia;

  @NonNull
  public final ImageView btnSwitchInput;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView friendRequestPromptMessage;

  @NonNull
  public final ImageView icSend;

  @NonNull
  public final TextView mediaCountTextView;

  @NonNull
  public final ConstraintLayout mediaMessageSenderLayout;

  @NonNull
  public final SendMediaFileOptions mediaOptions;

  @NonNull
  public final TextInputEditText messageEditText;

  @NonNull
  public final ConstraintLayout messageInputField;

  @NonNull
  public final TextInputLayout messageInputLayout;

  @NonNull
  public final TextView notFriendBlockReminderTextView;

  @NonNull
  public final PhotoPickerBottomSheet photoPickerBottomSheet;

  @NonNull
  public final ConstraintLayout pinContentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView removeLimitIntimacyTextView;

  @NonNull
  public final TextView removeLimitPremiumTextView;

  @NonNull
  public final ConstraintLayout removeLimitPromptLayout;

  @NonNull
  public final TextView removeLimitTitleTextView;

  @NonNull
  public final TextView roomTitle;

  @NonNull
  public final RecyclerView selectedMediaRecyclerView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final StickerBottomSheet stickerBottomSheet;

  @NonNull
  public final AnimatedStickerSender stickerSender;

  @NonNull
  public final ConstraintLayout textMessageSenderLayout;

  @NonNull
  public final ConstraintLayout topPanel;

  private FragmentChatRoomBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bannerLayout, @NonNull ConstraintLayout bannerPlaceHolder,
      @NonNull ConstraintLayout blockedLayout, @NonNull ConstraintLayout botPanel,
      @NonNull BounceImageButton btnAction, @NonNull BounceImageButton btnBack,
      @NonNull BounceImageButton btnProfile, @NonNull BounceImageButton btnRemoveBanner,
      @NonNull SendMessageButton btnSend, @NonNull BounceConstraintLayoutButton btnSendMedia,
      @NonNull ImageView btnSwitchInput, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView friendRequestPromptMessage, @NonNull ImageView icSend,
      @NonNull TextView mediaCountTextView,
      @NonNull ConstraintLayout mediaMessageSenderLayout, @NonNull SendMediaFileOptions mediaOptions,
      @NonNull TextInputEditText messageEditText, @NonNull ConstraintLayout messageInputField,
      @NonNull TextInputLayout messageInputLayout,
      @NonNull TextView notFriendBlockReminderTextView,
      @NonNull PhotoPickerBottomSheet photoPickerBottomSheet,
      @NonNull ConstraintLayout pinContentLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView removeLimitIntimacyTextView,
      @NonNull TextView removeLimitPremiumTextView,
      @NonNull ConstraintLayout removeLimitPromptLayout,
      @NonNull TextView removeLimitTitleTextView, @NonNull TextView roomTitle,
      @NonNull RecyclerView selectedMediaRecyclerView, @NonNull TextView statusTextView,
      @NonNull StickerBottomSheet stickerBottomSheet, @NonNull AnimatedStickerSender stickerSender,
      @NonNull ConstraintLayout textMessageSenderLayout, @NonNull ConstraintLayout topPanel) {
    // Plain assignment in parameter order, with no validation here, because bind has already
    // checked each view before calling.
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.bannerPlaceHolder = bannerPlaceHolder;
    this.blockedLayout = blockedLayout;
    this.botPanel = botPanel;
    this.btnAction = btnAction;
    this.btnBack = btnBack;
    this.btnProfile = btnProfile;
    this.btnRemoveBanner = btnRemoveBanner;
    this.btnSend = btnSend;
    this.btnSendMedia = btnSendMedia;
    this.btnSwitchInput = btnSwitchInput;
    this.contentLayout = contentLayout;
    this.friendRequestPromptMessage = friendRequestPromptMessage;
    this.icSend = icSend;
    this.mediaCountTextView = mediaCountTextView;
    this.mediaMessageSenderLayout = mediaMessageSenderLayout;
    this.mediaOptions = mediaOptions;
    this.messageEditText = messageEditText;
    this.messageInputField = messageInputField;
    this.messageInputLayout = messageInputLayout;
    this.notFriendBlockReminderTextView = notFriendBlockReminderTextView;
    this.photoPickerBottomSheet = photoPickerBottomSheet;
    this.pinContentLayout = pinContentLayout;
    this.recyclerView = recyclerView;
    this.removeLimitIntimacyTextView = removeLimitIntimacyTextView;
    this.removeLimitPremiumTextView = removeLimitPremiumTextView;
    this.removeLimitPromptLayout = removeLimitPromptLayout;
    this.removeLimitTitleTextView = removeLimitTitleTextView;
    this.roomTitle = roomTitle;
    this.selectedMediaRecyclerView = selectedMediaRecyclerView;
    this.statusTextView = statusTextView;
    this.stickerBottomSheet = stickerBottomSheet;
    this.stickerSender = stickerSender;
    this.textMessageSenderLayout = textMessageSenderLayout;
    this.topPanel = topPanel;
  }

  /**
   * Meets the ViewBinding contract, narrowing the return type from View to CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that was passed to bind. After inflate this is the layout's root, not
    // the parent, even when attachToParent was true.
    return rootView;
  }

  @NonNull
  public static FragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so the layout_
    // attributes on the root element of the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed through. The inflater always gets false so that it returns
    // the layout root rather than the parent, which bind needs for its cast and lookups; the
    // parent, when given, still supplies layout params for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_chat_room, parent, false);
    if (attachToParent) {
      // Attaching is done here instead, so calling with attachToParent true and a null parent
      // fails with a NullPointerException on this line.
      parent.addView(root);
    }
    // Inflation and any attaching finish before bind runs. When attachToParent was true, the root
    // therefore stays added to the parent even if bind then throws for a missing view.
    return bind(root);
  }

  @NonNull
  public static FragmentChatRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first and breaks out on null. The block ends only by return or by break,
    // so reaching the lines after it always means a view was missing.
    missingId: {
      id = R.id.bannerLayout;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      // If bannerLayout is found but this lookup returns null, id is R.id.bannerPlaceHolder at the
      // break and the message names bannerPlaceHolder. Later IDs are not checked, so only the
      // first absent view in this order is ever reported.
      id = R.id.bannerPlaceHolder;
      ConstraintLayout bannerPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (bannerPlaceHolder == null) {
        break missingId;
      }

      id = R.id.blockedLayout;
      ConstraintLayout blockedLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockedLayout == null) {
        break missingId;
      }

      id = R.id.botPanel;
      ConstraintLayout botPanel = ViewBindings.findChildViewById(rootView, id);
      if (botPanel == null) {
        break missingId;
      }

      id = R.id.btnAction;
      BounceImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnBack;
      BounceImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnProfile;
      BounceImageButton btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btnRemoveBanner;
      BounceImageButton btnRemoveBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveBanner == null) {
        break missingId;
      }

      id = R.id.btnSend;
      SendMessageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSendMedia;
      BounceConstraintLayoutButton btnSendMedia = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMedia == null) {
        break missingId;
      }

      id = R.id.btnSwitchInput;
      ImageView btnSwitchInput = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchInput == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.friendRequestPromptMessage;
      TextView friendRequestPromptMessage = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestPromptMessage == null) {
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

      id = R.id.mediaOptions;
      SendMediaFileOptions mediaOptions = ViewBindings.findChildViewById(rootView, id);
      if (mediaOptions == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      TextInputEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.messageInputField;
      ConstraintLayout messageInputField = ViewBindings.findChildViewById(rootView, id);
      if (messageInputField == null) {
        break missingId;
      }

      id = R.id.messageInputLayout;
      TextInputLayout messageInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageInputLayout == null) {
        break missingId;
      }

      id = R.id.notFriendBlockReminderTextView;
      TextView notFriendBlockReminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (notFriendBlockReminderTextView == null) {
        break missingId;
      }

      id = R.id.photoPickerBottomSheet;
      PhotoPickerBottomSheet photoPickerBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (photoPickerBottomSheet == null) {
        break missingId;
      }

      id = R.id.pinContentLayout;
      ConstraintLayout pinContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinContentLayout == null) {
        break missingId;
      }

      // R.id.recyclerView is read by the other bindings as well, each searching under its own
      // root, so the same ID yields a different view in each binding.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.removeLimitIntimacyTextView;
      TextView removeLimitIntimacyTextView = ViewBindings.findChildViewById(rootView, id);
      if (removeLimitIntimacyTextView == null) {
        break missingId;
      }

      id = R.id.removeLimitPremiumTextView;
      TextView removeLimitPremiumTextView = ViewBindings.findChildViewById(rootView, id);
      if (removeLimitPremiumTextView == null) {
        break missingId;
      }

      id = R.id.removeLimitPromptLayout;
      ConstraintLayout removeLimitPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeLimitPromptLayout == null) {
        break missingId;
      }

      id = R.id.removeLimitTitleTextView;
      TextView removeLimitTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (removeLimitTitleTextView == null) {
        break missingId;
      }

      id = R.id.roomTitle;
      TextView roomTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.selectedMediaRecyclerView;
      RecyclerView selectedMediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedMediaRecyclerView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.stickerBottomSheet;
      StickerBottomSheet stickerBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (stickerBottomSheet == null) {
        break missingId;
      }

      id = R.id.stickerSender;
      AnimatedStickerSender stickerSender = ViewBindings.findChildViewById(rootView, id);
      if (stickerSender == null) {
        break missingId;
      }

      id = R.id.textMessageSenderLayout;
      ConstraintLayout textMessageSenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (textMessageSenderLayout == null) {
        break missingId;
      }

      // topPanel is the last required view; getting past this check is the only path to the
      // constructor.
      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The cast runs only after every child lookup succeeds, so a root of any other class throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentChatRoomBinding((CoordinatorLayout) rootView, bannerLayout,
          bannerPlaceHolder, blockedLayout, botPanel, btnAction, btnBack, btnProfile,
          btnRemoveBanner, btnSend, btnSendMedia, btnSwitchInput, contentLayout,
          friendRequestPromptMessage, icSend, mediaCountTextView, mediaMessageSenderLayout,
          mediaOptions, messageEditText, messageInputField, messageInputLayout,
          notFriendBlockReminderTextView, photoPickerBottomSheet, pinContentLayout, recyclerView,
          removeLimitIntimacyTextView, removeLimitPremiumTextView, removeLimitPromptLayout,
          removeLimitTitleTextView, roomTitle, selectedMediaRecyclerView, statusTextView,
          stickerBottomSheet, stickerSender, textMessageSenderLayout, topPanel);
    }
    // The label and this local share the name missingId legally, since Java keeps labels and
    // variables apart. getResourceName gives the full form, e.g.
    // "com.drasaren.tomodoko:id/bannerLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name, pointing at the layout entry
    // that is absent. It is thrown as a NullPointerException even though no null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
