/*
 * Binds the bottom_sheet_subscription layout, whose ConstraintLayout root holds fifteen required
 * views. These range from layout panels and images to a TabLayout, a ViewPager2, a
 * LottieAnimationView and the app's own button, badge, marker and profile picture views. The two
 * inflate overloads inflate the layout and pass its root to bind, and bind can also be called on a
 * root inflated elsewhere. bind resolves each id in turn and reaches the private constructor only
 * when all fifteen are found, so every public field of an instance is non-null. No state is kept
 * or changed after construction.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.marker.component.AgentBadgeView;
import com.drasaren.tomodoko.ui.marker.component.AgentMarkerInfoView;

public final class BottomSheetSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agentBody;

  @NonNull
  public final AgentBadgeView badgeView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final ImageView decorationImageView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ConstraintLayout localLoadingPanel;

  @NonNull
  public final ImageView markerBackground;

  @NonNull
  public final AgentMarkerInfoView markerInfoView;

  @NonNull
  public final TextView privacyPolicyAndTermsOfUseTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final LottieAnimationView rippleEffect;

  @NonNull
  public final ConstraintLayout tabBackgroundLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout topContent;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments are positional, and four are ConstraintLayout and three are ImageView. Reordering
   * them here or in bind still compiles but points fields at the wrong views, so keep both lists
   * in step.
   */
  private BottomSheetSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentBody, @NonNull AgentBadgeView badgeView,
      @NonNull BounceImageButton btnClose, @NonNull ImageView decorationImageView,
      @NonNull ImageView dragBar, @NonNull ConstraintLayout localLoadingPanel,
      @NonNull ImageView markerBackground, @NonNull AgentMarkerInfoView markerInfoView,
      @NonNull TextView privacyPolicyAndTermsOfUseTextView,
      @NonNull ProfilePicture profilePicture, @NonNull LottieAnimationView rippleEffect,
      @NonNull ConstraintLayout tabBackgroundLayout, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout topContent, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.agentBody = agentBody;
    this.badgeView = badgeView;
    this.btnClose = btnClose;
    this.decorationImageView = decorationImageView;
    this.dragBar = dragBar;
    this.localLoadingPanel = localLoadingPanel;
    this.markerBackground = markerBackground;
    this.markerInfoView = markerInfoView;
    this.privacyPolicyAndTermsOfUseTextView = privacyPolicyAndTermsOfUseTextView;
    this.profilePicture = profilePicture;
    this.rippleEffect = rippleEffect;
    this.tabBackgroundLayout = tabBackgroundLayout;
    this.tabLayout = tabLayout;
    this.topContent = topContent;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller must set them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that inflate returns the new root, not parent. parent, when
    // given, only supplies LayoutParams, and attachToParent true requires a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.bottom_sheet_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSubscriptionBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's id,
    // and the code after the block turns it into the message.
    missingId: {
      // Ids are checked in alphabetical order, agent_body first and view_pager last. If, say,
      // drag_bar and view_pager are both absent, drag_bar is reported.
      id = R.id.agent_body;
      // findChildViewById searches below rootView, not rootView itself. The typed assignment means
      // a view under this id that is not a ConstraintLayout throws ClassCastException here instead
      // of being treated as missing.
      ConstraintLayout agentBody = ViewBindings.findChildViewById(rootView, id);
      if (agentBody == null) {
        break missingId;
      }

      id = R.id.badge_view;
      AgentBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.btn_close;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.decoration_image_view;
      ImageView decorationImageView = ViewBindings.findChildViewById(rootView, id);
      if (decorationImageView == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.local_loading_panel;
      ConstraintLayout localLoadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (localLoadingPanel == null) {
        break missingId;
      }

      id = R.id.marker_background;
      ImageView markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.marker_info_view;
      AgentMarkerInfoView markerInfoView = ViewBindings.findChildViewById(rootView, id);
      if (markerInfoView == null) {
        break missingId;
      }

      id = R.id.privacy_policy_and_terms_of_use_text_view;
      TextView privacyPolicyAndTermsOfUseTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyAndTermsOfUseTextView == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.ripple_effect;
      LottieAnimationView rippleEffect = ViewBindings.findChildViewById(rootView, id);
      if (rippleEffect == null) {
        break missingId;
      }

      id = R.id.tab_background_layout;
      ConstraintLayout tabBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_content;
      ConstraintLayout topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new BottomSheetSubscriptionBinding((ConstraintLayout) rootView, agentBody, badgeView,
          btnClose, decorationImageView, dragBar, localLoadingPanel, markerBackground,
          markerInfoView, privacyPolicyAndTermsOfUseTextView, profilePicture, rippleEffect,
          tabBackgroundLayout, tabLayout, topContent, viewPager);
    }
    // Reached only after a break, so id names the first absent view. The NullPointerException
    // signals a layout that lacks a view this class requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
