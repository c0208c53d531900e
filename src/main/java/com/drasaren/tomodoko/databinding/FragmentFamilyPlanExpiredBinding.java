/*
 * Binds the fragment_family_plan_expired layout to fourteen typed child references plus its
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind, which checks
 * each required id in sequence. bind either returns a fully populated holder or throws
 * NullPointerException carrying the resource name of the first id it could not find. Nothing is
 * looked up again after construction: callers read the public final fields, and getRoot gives the
 * tree to hand back to the hosting fragment. The layout has paired self and other variants of
 * body, badge, marker background and profile picture. The ripple animation exists only on the self
 * side.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.marker.component.AgentBadgeView;

public final class FragmentFamilyPlanExpiredBinding implements ViewBinding {
  /**
   * Private root. Callers obtain it through getRoot so the ViewBinding contract is kept.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Paired with agentBodySelf. Both are required, so a layout that drops either side fails in
   * bind, not later at use.
   */
  @NonNull
  public final ConstraintLayout agentBodyOther;

  @NonNull
  public final ConstraintLayout agentBodySelf;

  @NonNull
  public final AgentBadgeView badgeViewOther;

  @NonNull
  public final AgentBadgeView badgeViewSelf;

  @NonNull
  public final BounceTextButton btnCheckPlanDetail;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final ImageView markerBackgroundOther;

  @NonNull
  public final ImageView markerBackgroundSelf;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ProfilePicture profilePictureOther;

  @NonNull
  public final ProfilePicture profilePictureSelf;

  /**
   * Lottie animation view found like the others. Nothing here loads or starts an animation, so
   * that is left to the caller.
   */
  @NonNull
  public final LottieAnimationView rippleEffectSelf;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Takes every child already resolved and non-null. The only caller is bind, which builds it
   * after the last lookup succeeds.
   */
  private FragmentFamilyPlanExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentBodyOther, @NonNull ConstraintLayout agentBodySelf,
      @NonNull AgentBadgeView badgeViewOther, @NonNull AgentBadgeView badgeViewSelf,
      @NonNull BounceTextButton btnCheckPlanDetail, @NonNull BounceImageButton btnClose,
      @NonNull ImageView markerBackgroundOther, @NonNull ImageView markerBackgroundSelf,
      @NonNull TextView messageTextView, @NonNull ProfilePicture profilePictureOther,
      @NonNull ProfilePicture profilePictureSelf, @NonNull LottieAnimationView rippleEffectSelf,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.agentBodyOther = agentBodyOther;
    this.agentBodySelf = agentBodySelf;
    this.badgeViewOther = badgeViewOther;
    this.badgeViewSelf = badgeViewSelf;
    this.btnCheckPlanDetail = btnCheckPlanDetail;
    this.btnClose = btnClose;
    this.markerBackgroundOther = markerBackgroundOther;
    this.markerBackgroundSelf = markerBackgroundSelf;
    this.messageTextView = messageTextView;
    this.profilePictureOther = profilePictureOther;
    this.profilePictureSelf = profilePictureSelf;
    this.rippleEffectSelf = rippleEffectSelf;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyPlanExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the returned root is detached and has no container layout params
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyPlanExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's own root. With true,
    // the inflater would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_family_plan_expired, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since the call is made on parent
      // unconditionally.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyPlanExpiredBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null one ends the block. For example, a tree
    // lacking badge_view_self stops on the fourth check, leaving id at R.id.badge_view_self.
    missingId: {
      id = R.id.agent_body_other;
      ConstraintLayout agentBodyOther = ViewBindings.findChildViewById(rootView, id);
      if (agentBodyOther == null) {
        break missingId;
      }

      id = R.id.agent_body_self;
      ConstraintLayout agentBodySelf = ViewBindings.findChildViewById(rootView, id);
      if (agentBodySelf == null) {
        break missingId;
      }

      id = R.id.badge_view_other;
      // AgentBadgeView is typed from the assignment. A view with this id that is not an
      // AgentBadgeView throws ClassCastException here.
      AgentBadgeView badgeViewOther = ViewBindings.findChildViewById(rootView, id);
      if (badgeViewOther == null) {
        break missingId;
      }

      id = R.id.badge_view_self;
      AgentBadgeView badgeViewSelf = ViewBindings.findChildViewById(rootView, id);
      if (badgeViewSelf == null) {
        break missingId;
      }

      id = R.id.btn_check_plan_detail;
      BounceTextButton btnCheckPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckPlanDetail == null) {
        break missingId;
      }

      id = R.id.btn_close;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.marker_background_other;
      ImageView markerBackgroundOther = ViewBindings.findChildViewById(rootView, id);
      if (markerBackgroundOther == null) {
        break missingId;
      }

      id = R.id.marker_background_self;
      ImageView markerBackgroundSelf = ViewBindings.findChildViewById(rootView, id);
      if (markerBackgroundSelf == null) {
        break missingId;
      }

      id = R.id.message_textView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.profile_picture_other;
      ProfilePicture profilePictureOther = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureOther == null) {
        break missingId;
      }

      id = R.id.profile_picture_self;
      ProfilePicture profilePictureSelf = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureSelf == null) {
        break missingId;
      }

      id = R.id.ripple_effect_self;
      LottieAnimationView rippleEffectSelf = ViewBindings.findChildViewById(rootView, id);
      if (rippleEffectSelf == null) {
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

      // Reached only when all fourteen lookups found a view. The root must be a ConstraintLayout
      // or this cast throws.
      return new FragmentFamilyPlanExpiredBinding((ConstraintLayout) rootView, agentBodyOther,
          agentBodySelf, badgeViewOther, badgeViewSelf, btnCheckPlanDetail, btnClose,
          markerBackgroundOther, markerBackgroundSelf, messageTextView, profilePictureOther,
          profilePictureSelf, rippleEffectSelf, titleTextView, topPanel);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message shows
    // which layout id is missing instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
