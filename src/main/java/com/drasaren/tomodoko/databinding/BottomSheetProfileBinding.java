/*
 * Gives typed access to the views of the bottom_sheet_profile layout: a ConstraintLayout root plus
 * 25 required descendants, each exposed as a final public field. Both inflate overloads build the
 * view tree, then hand it to bind. bind looks up every child by id in a fixed order and passes
 * them all to the private constructor. If any child is absent, no binding is built and a
 * NullPointerException names the first missing id. Nothing is mutable after construction, so a
 * binding stays tied to the one view tree it was built from.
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

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class BottomSheetProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionsLayout;

  @NonNull
  public final ConstraintLayout agentInfo;

  @NonNull
  public final ImageView badgeMembership;

  @NonNull
  public final ImageView badgeSmsVerified;

  @NonNull
  public final BounceImageButton btnBack;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceImageButton btnFriend;

  @NonNull
  public final BounceImageButton btnMore;

  @NonNull
  public final BounceImageButton btnNotification;

  @NonNull
  public final BounceTextButton btnSendFriendRequest;

  @NonNull
  public final BounceImageButton btnSetting;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView handleTextView;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ConstraintLayout mockMessageInputField;

  @NonNull
  public final BounceImageButton plusIconView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final LottieAnimationView profilePictureLoadingProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sendMessageTextView;

  @NonNull
  public final ImageView statusIconImageView;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleTextView;

  private BottomSheetProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionsLayout, @NonNull ConstraintLayout agentInfo,
      @NonNull ImageView badgeMembership, @NonNull ImageView badgeSmsVerified,
      @NonNull BounceImageButton btnBack, @NonNull BounceImageButton btnClose,
      @NonNull BounceImageButton btnFriend, @NonNull BounceImageButton btnMore,
      @NonNull BounceImageButton btnNotification, @NonNull BounceTextButton btnSendFriendRequest,
      @NonNull BounceImageButton btnSetting, @NonNull ImageView dragBar,
      @NonNull TextView handleTextView, @NonNull ConstraintLayout infoLayout,
      @NonNull ConstraintLayout mockMessageInputField, @NonNull BounceImageButton plusIconView,
      @NonNull ProfilePicture profilePicture,
      @NonNull LottieAnimationView profilePictureLoadingProgress, @NonNull RecyclerView recyclerView,
      @NonNull TextView sendMessageTextView, @NonNull ImageView statusIconImageView,
      @NonNull LinearLayout statusLayout, @NonNull TextView statusTextView,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.agentInfo = agentInfo;
    this.badgeMembership = badgeMembership;
    this.badgeSmsVerified = badgeSmsVerified;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnFriend = btnFriend;
    this.btnMore = btnMore;
    this.btnNotification = btnNotification;
    this.btnSendFriendRequest = btnSendFriendRequest;
    this.btnSetting = btnSetting;
    this.dragBar = dragBar;
    this.handleTextView = handleTextView;
    this.infoLayout = infoLayout;
    this.mockMessageInputField = mockMessageInputField;
    this.plusIconView = plusIconView;
    this.profilePicture = profilePicture;
    this.profilePictureLoadingProgress = profilePictureLoadingProgress;
    this.recyclerView = recyclerView;
    this.sendMessageTextView = sendMessageTextView;
    this.statusIconImageView = statusIconImageView;
    this.statusLayout = statusLayout;
    this.statusTextView = statusTextView;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call; its ConstraintLayout type was fixed by the
    // cast in bind.
    return rootView;
  }

  @NonNull
  public static BottomSheetProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_* attributes are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach. The parent is still
    // passed so the root gets layout params from it. Inflating with attach true would return the
    // parent instead of the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.bottom_sheet_profile, parent, false);
    // When attachToParent is true, parent must not be null despite its @Nullable mark, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing child throws only after the root has already been
    // attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree that holds all the required ids, not only one from inflate;
   * ViewBindings.findChildViewById searches below rootView, and the root itself must be a
   * ConstraintLayout.
   */
  @NonNull
  public static BottomSheetProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // The labeled block ends in a return, so control reaches the error path only through break. At
    // that point id still holds the lookup that failed. Lookups stop at the first miss, so only
    // one id is reported. For example, if btnBack and titleTextView are both absent, the error
    // names only btnBack, because it is checked first.
    missingId: {
      id = R.id.actionsLayout;
      ConstraintLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.agentInfo;
      ConstraintLayout agentInfo = ViewBindings.findChildViewById(rootView, id);
      if (agentInfo == null) {
        break missingId;
      }

      id = R.id.badgeMembership;
      ImageView badgeMembership = ViewBindings.findChildViewById(rootView, id);
      if (badgeMembership == null) {
        break missingId;
      }

      id = R.id.badgeSmsVerified;
      ImageView badgeSmsVerified = ViewBindings.findChildViewById(rootView, id);
      if (badgeSmsVerified == null) {
        break missingId;
      }

      id = R.id.btnBack;
      BounceImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFriend;
      BounceImageButton btnFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnFriend == null) {
        break missingId;
      }

      id = R.id.btnMore;
      BounceImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnNotification;
      BounceImageButton btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btnSendFriendRequest;
      BounceTextButton btnSendFriendRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFriendRequest == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      BounceImageButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      // The layout ids for this view and handleTextView are snake_case (drag_bar,
      // handle_text_view), so their field names differ from their ids, unlike the other fields.
      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.handle_text_view;
      TextView handleTextView = ViewBindings.findChildViewById(rootView, id);
      if (handleTextView == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.mockMessageInputField;
      ConstraintLayout mockMessageInputField = ViewBindings.findChildViewById(rootView, id);
      if (mockMessageInputField == null) {
        break missingId;
      }

      id = R.id.plusIconView;
      BounceImageButton plusIconView = ViewBindings.findChildViewById(rootView, id);
      if (plusIconView == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profilePictureLoadingProgress;
      LottieAnimationView profilePictureLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureLoadingProgress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendMessageTextView;
      TextView sendMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageTextView == null) {
        break missingId;
      }

      id = R.id.statusIconImageView;
      ImageView statusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImageView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast is unchecked until run time, so a root that is not a ConstraintLayout throws
      // ClassCastException even after every child was found.
      return new BottomSheetProfileBinding((ConstraintLayout) rootView, actionsLayout, agentInfo,
          badgeMembership, badgeSmsVerified, btnBack, btnClose, btnFriend, btnMore, btnNotification,
          btnSendFriendRequest, btnSetting, dragBar, handleTextView, infoLayout,
          mockMessageInputField, plusIconView, profilePicture, profilePictureLoadingProgress,
          recyclerView, sendMessageTextView, statusIconImageView, statusLayout, statusTextView,
          titleLayout, titleTextView);
    }
    // getResourceName gives the full package:type/entry form, so the message names the package,
    // the id type and the entry, such as the name of R.id.agentInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
