/*
 * Holds typed references to the identified views of the fragment_home layout, so callers can reach
 * them without their own findViewById calls. An instance comes from inflate, which inflates
 * R.layout.fragment_home and hands the root to bind, or from bind directly on an already inflated
 * tree. bind looks up each child id in a fixed order, stops at the first id that is absent and
 * throws a NullPointerException naming it, so a returned binding has every field set. The
 * references are final and public, and the root view is exposed both through getRoot and, as the
 * same object, through mainLayout.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.chat.AgentBottomSheet;
import com.drasaren.tomodoko.ui.component.ActionButton;
import com.drasaren.tomodoko.ui.component.BottomActionButton;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.MessageButton;
import com.drasaren.tomodoko.ui.component.OptionsCollapseButton;
import com.drasaren.tomodoko.ui.component.PopsRewardedGiftButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.home.DragToZoomConstraintLayout;
import com.drasaren.tomodoko.ui.home.TouchEventConstraintLayout;
import com.drasaren.tomodoko.ui.home.bottomsheet.SpecialLandmarkBottomSheet;
import com.drasaren.tomodoko.ui.home.bottomsheet.cluster.ClusterBottomSheet;
import com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.SocialFeedBottomSheet;
import com.drasaren.tomodoko.ui.marker.MapOverlayLayout;

/**
 * Every public field is final and set once in the private constructor, so a binding stays tied to
 * the one view tree it was built from. Binding a second inflation of the layout needs a new
 * instance from bind or inflate.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy. bind casts the view it receives to CoordinatorLayout, so the
   * layout's root must be of that type or binding fails with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Field names follow the layout ids turned from snake_case into camelCase; for example
   * action_buttons becomes actionButtons and bottom_sheet_specialLandmark becomes
   * bottomSheetSpecialLandmark. A renamed id needs its matching R.id reference in bind changed as
   * well.
   */
  @NonNull
  public final ConstraintLayout actionButtons;

  @NonNull
  public final ImageView addPlaceImageView;

  @NonNull
  public final TextView addPlaceTextView;

  @NonNull
  public final ConstraintLayout agentRelatedActionLayout;

  @NonNull
  public final ConstraintLayout bannerPlaceHolder;

  @NonNull
  public final ConstraintLayout botPanel;

  /**
   * The declared type of each field is the class bind expects under that id. A view of another
   * class under bottom_sheet_chat fails bind with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final AgentBottomSheet bottomSheetChat;

  @NonNull
  public final ClusterBottomSheet bottomSheetCluster;

  @NonNull
  public final SocialFeedBottomSheet bottomSheetSocialFeed;

  @NonNull
  public final SpecialLandmarkBottomSheet bottomSheetSpecialLandmark;

  @NonNull
  public final BounceImageButton btnAdBlocker;

  @NonNull
  public final BounceConstraintLayoutButton btnAddSpecialPlace;

  @NonNull
  public final ActionButton btnBffCoin;

  @NonNull
  public final BottomActionButton btnBooster;

  @NonNull
  public final MessageButton btnChat;

  @NonNull
  public final BounceConstraintLayoutButton btnCheckTimeline;

  @NonNull
  public final OptionsCollapseButton btnCollapseOptions;

  @NonNull
  public final BounceImageButton btnCurrentPosition;

  @NonNull
  public final ActionButton btnDatingMap;

  @NonNull
  public final ActionButton btnDatingTutorial;

  @NonNull
  public final BottomActionButton btnFriendStatus;

  @NonNull
  public final BottomActionButton btnGift;

  @NonNull
  public final ActionButton btnInvitation;

  @NonNull
  public final BounceTextButton btnNewUserInstruction;

  @NonNull
  public final BounceImageButton btnNextAgent;

  @NonNull
  public final ActionButton btnPopsLeaderboard;

  @NonNull
  public final PopsRewardedGiftButton btnPopsReward;

  @NonNull
  public final BounceImageButton btnPreviousAgent;

  @NonNull
  public final ActionButton btnProfile;

  @NonNull
  public final BounceImageButton btnRemoveBanner;

  @NonNull
  public final BounceConstraintLayoutButton btnSelfProfile;

  @NonNull
  public final ActionButton btnSetting;

  @NonNull
  public final BottomActionButton btnSpecialPlace;

  @NonNull
  public final BounceImageButton btnSubscription;

  @NonNull
  public final BounceConstraintLayoutButton btnWhyOffline;

  @NonNull
  public final ConstraintLayout collapsableOptionsLayout;

  @NonNull
  public final TextView currentCoarsePositionTextView;

  @NonNull
  public final ImageView dragBar;

  /**
   * The left and right drag layouts share one type and differ only in their id suffix. Each is
   * bound separately, by drag_to_zoom_layout_left and drag_to_zoom_layout_right.
   */
  @NonNull
  public final DragToZoomConstraintLayout dragToZoomLayoutLeft;

  @NonNull
  public final DragToZoomConstraintLayout dragToZoomLayoutRight;

  @NonNull
  public final ConstraintLayout floatingInfoLayout;

  @NonNull
  public final ConstraintLayout floatingInfoPanel;

  @NonNull
  public final TextView floatingInfoTextView;

  /**
   * Typed only as View, so bind accepts a view of any class under hide_keyboard_executor.
   */
  @NonNull
  public final View hideKeyboardExecutor;

  /**
   * Not looked up by id. bind fills it with the same object as rootView, so mainLayout and
   * getRoot() return one instance.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  /**
   * Holds the container view found under R.id.map. Whatever that container hosts is not stored in
   * this binding; only the container is.
   */
  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final ConstraintLayout mapHolder;

  @NonNull
  public final MapOverlayLayout mapOverlayView;

  @NonNull
  public final ImageView newUserInstructionImageView;

  @NonNull
  public final ConstraintLayout newUserInstructionLayout;

  @NonNull
  public final TextView newUserInstructionMessage;

  @NonNull
  public final ImageView offlineImageView;

  @NonNull
  public final TextView offlineTextView;

  @NonNull
  public final ConstraintLayout optionsLayout;

  @NonNull
  public final ProfilePicture profileButtonImageView;

  @NonNull
  public final ShapeableImageView splashImage;

  @NonNull
  public final ConstraintLayout splashPanelNormal;

  @NonNull
  public final ImageView timelineImageView;

  @NonNull
  public final TextView timelineTextView;

  @NonNull
  public final ImageView topDecoImageView;

  @NonNull
  public final ConstraintLayout topLayerLayout;

  @NonNull
  public final TouchEventConstraintLayout touchEventLayout;

  /**
   * Its id is R.id.uiBlocker, which is already camelCase, so the field name equals the id
   * unchanged.
   */
  @NonNull
  public final ConstraintLayout uiBlocker;

  /**
   * Private, so every instance comes through bind, and bind only calls this after each lookup is
   * non-null. The arguments are positional and many share a type, such as the run of
   * ConstraintLayout parameters. A reordered call at the end of bind would therefore still compile
   * but store views in the wrong fields.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout actionButtons, @NonNull ImageView addPlaceImageView,
      @NonNull TextView addPlaceTextView, @NonNull ConstraintLayout agentRelatedActionLayout,
      @NonNull ConstraintLayout bannerPlaceHolder, @NonNull ConstraintLayout botPanel,
      @NonNull AgentBottomSheet bottomSheetChat, @NonNull ClusterBottomSheet bottomSheetCluster,
      @NonNull SocialFeedBottomSheet bottomSheetSocialFeed,
      @NonNull SpecialLandmarkBottomSheet bottomSheetSpecialLandmark,
      @NonNull BounceImageButton btnAdBlocker,
      @NonNull BounceConstraintLayoutButton btnAddSpecialPlace, @NonNull ActionButton btnBffCoin,
      @NonNull BottomActionButton btnBooster, @NonNull MessageButton btnChat,
      @NonNull BounceConstraintLayoutButton btnCheckTimeline,
      @NonNull OptionsCollapseButton btnCollapseOptions,
      @NonNull BounceImageButton btnCurrentPosition, @NonNull ActionButton btnDatingMap,
      @NonNull ActionButton btnDatingTutorial, @NonNull BottomActionButton btnFriendStatus,
      @NonNull BottomActionButton btnGift, @NonNull ActionButton btnInvitation,
      @NonNull BounceTextButton btnNewUserInstruction,
      @NonNull BounceImageButton btnNextAgent, @NonNull ActionButton btnPopsLeaderboard,
      @NonNull PopsRewardedGiftButton btnPopsReward,
      @NonNull BounceImageButton btnPreviousAgent, @NonNull ActionButton btnProfile,
      @NonNull BounceImageButton btnRemoveBanner,
      @NonNull BounceConstraintLayoutButton btnSelfProfile, @NonNull ActionButton btnSetting,
      @NonNull BottomActionButton btnSpecialPlace, @NonNull BounceImageButton btnSubscription,
      @NonNull BounceConstraintLayoutButton btnWhyOffline,
      @NonNull ConstraintLayout collapsableOptionsLayout,
      @NonNull TextView currentCoarsePositionTextView, @NonNull ImageView dragBar,
      @NonNull DragToZoomConstraintLayout dragToZoomLayoutLeft,
      @NonNull DragToZoomConstraintLayout dragToZoomLayoutRight,
      @NonNull ConstraintLayout floatingInfoLayout, @NonNull ConstraintLayout floatingInfoPanel,
      @NonNull TextView floatingInfoTextView, @NonNull View hideKeyboardExecutor,
      @NonNull CoordinatorLayout mainLayout, @NonNull FragmentContainerView map,
      @NonNull ConstraintLayout mapHolder, @NonNull MapOverlayLayout mapOverlayView,
      @NonNull ImageView newUserInstructionImageView,
      @NonNull ConstraintLayout newUserInstructionLayout,
      @NonNull TextView newUserInstructionMessage, @NonNull ImageView offlineImageView,
      @NonNull TextView offlineTextView, @NonNull ConstraintLayout optionsLayout,
      @NonNull ProfilePicture profileButtonImageView, @NonNull ShapeableImageView splashImage,
      @NonNull ConstraintLayout splashPanelNormal, @NonNull ImageView timelineImageView,
      @NonNull TextView timelineTextView, @NonNull ImageView topDecoImageView,
      @NonNull ConstraintLayout topLayerLayout, @NonNull TouchEventConstraintLayout touchEventLayout,
      @NonNull ConstraintLayout uiBlocker) {
    // Each argument is assigned to the field of the same name with no checks here, since bind has
    // already rejected any null lookup.
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.addPlaceImageView = addPlaceImageView;
    this.addPlaceTextView = addPlaceTextView;
    this.agentRelatedActionLayout = agentRelatedActionLayout;
    this.bannerPlaceHolder = bannerPlaceHolder;
    this.botPanel = botPanel;
    this.bottomSheetChat = bottomSheetChat;
    this.bottomSheetCluster = bottomSheetCluster;
    this.bottomSheetSocialFeed = bottomSheetSocialFeed;
    this.bottomSheetSpecialLandmark = bottomSheetSpecialLandmark;
    this.btnAdBlocker = btnAdBlocker;
    this.btnAddSpecialPlace = btnAddSpecialPlace;
    this.btnBffCoin = btnBffCoin;
    this.btnBooster = btnBooster;
    this.btnChat = btnChat;
    this.btnCheckTimeline = btnCheckTimeline;
    this.btnCollapseOptions = btnCollapseOptions;
    this.btnCurrentPosition = btnCurrentPosition;
    this.btnDatingMap = btnDatingMap;
    this.btnDatingTutorial = btnDatingTutorial;
    this.btnFriendStatus = btnFriendStatus;
    this.btnGift = btnGift;
    this.btnInvitation = btnInvitation;
    this.btnNewUserInstruction = btnNewUserInstruction;
    this.btnNextAgent = btnNextAgent;
    this.btnPopsLeaderboard = btnPopsLeaderboard;
    this.btnPopsReward = btnPopsReward;
    this.btnPreviousAgent = btnPreviousAgent;
    this.btnProfile = btnProfile;
    this.btnRemoveBanner = btnRemoveBanner;
    this.btnSelfProfile = btnSelfProfile;
    this.btnSetting = btnSetting;
    this.btnSpecialPlace = btnSpecialPlace;
    this.btnSubscription = btnSubscription;
    this.btnWhyOffline = btnWhyOffline;
    this.collapsableOptionsLayout = collapsableOptionsLayout;
    this.currentCoarsePositionTextView = currentCoarsePositionTextView;
    this.dragBar = dragBar;
    this.dragToZoomLayoutLeft = dragToZoomLayoutLeft;
    this.dragToZoomLayoutRight = dragToZoomLayoutRight;
    this.floatingInfoLayout = floatingInfoLayout;
    this.floatingInfoPanel = floatingInfoPanel;
    this.floatingInfoTextView = floatingInfoTextView;
    this.hideKeyboardExecutor = hideKeyboardExecutor;
    this.mainLayout = mainLayout;
    this.map = map;
    this.mapHolder = mapHolder;
    this.mapOverlayView = mapOverlayView;
    this.newUserInstructionImageView = newUserInstructionImageView;
    this.newUserInstructionLayout = newUserInstructionLayout;
    this.newUserInstructionMessage = newUserInstructionMessage;
    this.offlineImageView = offlineImageView;
    this.offlineTextView = offlineTextView;
    this.optionsLayout = optionsLayout;
    this.profileButtonImageView = profileButtonImageView;
    this.splashImage = splashImage;
    this.splashPanelNormal = splashPanelNormal;
    this.timelineImageView = timelineImageView;
    this.timelineTextView = timelineTextView;
    this.topDecoImageView = topDecoImageView;
    this.topLayerLayout = topLayerLayout;
    this.touchEventLayout = touchEventLayout;
    this.uiBlocker = uiBlocker;
  }

  /**
   * Satisfies the ViewBinding interface with the narrower CoordinatorLayout return type, so
   * callers get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the stored root, the same CoordinatorLayout that mainLayout holds.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters derived from a container and is
   * left unattached to any view group.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false together. The three-argument form would fail at addView if a null
    // parent came with attachment requested.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. The inflater then only uses parent to
    // build layout parameters for the root and returns the root itself rather than the parent, so
    // bind receives the CoordinatorLayout. The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate forms end here, so a layout missing any required id fails the same way
    // whichever entry point is used.
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout whose descendants carry every id looked up below. The
   * returned binding keeps references into this same tree rather than building new views.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The labelled block replaces a deep nest of ifs: a break jumps past the return straight to
    // the error path, and id still names the failed lookup. Checks run in field-name order, so
    // when several views are absent only the first in that order is reported. For example, if both
    // btn_chat and map are missing, only btn_chat is named.
    missingId: {
      // id is written before each lookup rather than after a failure, so whichever break is taken,
      // the value is already the one that failed.
      id = R.id.action_buttons;
      // findChildViewById searches the descendants of rootView, not rootView itself, which is why
      // the root is taken by cast further down instead of by id. Its generic return type lets the
      // result go straight into a typed local.
      ConstraintLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        // Leaves the block with id equal to R.id.action_buttons, so the error message names that
        // view.
        break missingId;
      }

      id = R.id.add_place_image_view;
      ImageView addPlaceImageView = ViewBindings.findChildViewById(rootView, id);
      if (addPlaceImageView == null) {
        break missingId;
      }

      id = R.id.add_place_text_view;
      TextView addPlaceTextView = ViewBindings.findChildViewById(rootView, id);
      if (addPlaceTextView == null) {
        break missingId;
      }

      id = R.id.agent_related_action_layout;
      ConstraintLayout agentRelatedActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (agentRelatedActionLayout == null) {
        break missingId;
      }

      id = R.id.banner_place_holder;
      ConstraintLayout bannerPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (bannerPlaceHolder == null) {
        break missingId;
      }

      id = R.id.bot_panel;
      ConstraintLayout botPanel = ViewBindings.findChildViewById(rootView, id);
      if (botPanel == null) {
        break missingId;
      }

      // Custom view types are matched by class at the assignment. If the layout put another class
      // under bottom_sheet_chat, the implicit cast throws ClassCastException here, and the
      // missing-view message is never reached.
      id = R.id.bottom_sheet_chat;
      AgentBottomSheet bottomSheetChat = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetChat == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_cluster;
      ClusterBottomSheet bottomSheetCluster = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCluster == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_social_feed;
      SocialFeedBottomSheet bottomSheetSocialFeed = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSocialFeed == null) {
        break missingId;
      }

      // This id keeps its mixed case, bottom_sheet_specialLandmark, and the R reference must match
      // it exactly.
      id = R.id.bottom_sheet_specialLandmark;
      SpecialLandmarkBottomSheet bottomSheetSpecialLandmark = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSpecialLandmark == null) {
        break missingId;
      }

      id = R.id.btn_ad_blocker;
      BounceImageButton btnAdBlocker = ViewBindings.findChildViewById(rootView, id);
      if (btnAdBlocker == null) {
        break missingId;
      }

      id = R.id.btn_add_special_place;
      BounceConstraintLayoutButton btnAddSpecialPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSpecialPlace == null) {
        break missingId;
      }

      id = R.id.btn_bff_coin;
      ActionButton btnBffCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnBffCoin == null) {
        break missingId;
      }

      id = R.id.btn_booster;
      BottomActionButton btnBooster = ViewBindings.findChildViewById(rootView, id);
      if (btnBooster == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      MessageButton btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_check_timeline;
      BounceConstraintLayoutButton btnCheckTimeline = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckTimeline == null) {
        break missingId;
      }

      id = R.id.btn_collapse_options;
      OptionsCollapseButton btnCollapseOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapseOptions == null) {
        break missingId;
      }

      id = R.id.btn_current_position;
      BounceImageButton btnCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentPosition == null) {
        break missingId;
      }

      id = R.id.btn_dating_map;
      ActionButton btnDatingMap = ViewBindings.findChildViewById(rootView, id);
      if (btnDatingMap == null) {
        break missingId;
      }

      id = R.id.btn_dating_tutorial;
      ActionButton btnDatingTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnDatingTutorial == null) {
        break missingId;
      }

      id = R.id.btn_friend_status;
      BottomActionButton btnFriendStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnFriendStatus == null) {
        break missingId;
      }

      id = R.id.btn_gift;
      BottomActionButton btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_invitation;
      ActionButton btnInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnInvitation == null) {
        break missingId;
      }

      id = R.id.btn_new_user_instruction;
      BounceTextButton btnNewUserInstruction = ViewBindings.findChildViewById(rootView, id);
      if (btnNewUserInstruction == null) {
        break missingId;
      }

      id = R.id.btn_next_agent;
      BounceImageButton btnNextAgent = ViewBindings.findChildViewById(rootView, id);
      if (btnNextAgent == null) {
        break missingId;
      }

      id = R.id.btn_pops_leaderboard;
      ActionButton btnPopsLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (btnPopsLeaderboard == null) {
        break missingId;
      }

      id = R.id.btn_pops_reward;
      PopsRewardedGiftButton btnPopsReward = ViewBindings.findChildViewById(rootView, id);
      if (btnPopsReward == null) {
        break missingId;
      }

      id = R.id.btn_previous_agent;
      BounceImageButton btnPreviousAgent = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousAgent == null) {
        break missingId;
      }

      id = R.id.btn_profile;
      ActionButton btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btn_remove_banner;
      BounceImageButton btnRemoveBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveBanner == null) {
        break missingId;
      }

      id = R.id.btn_self_profile;
      BounceConstraintLayoutButton btnSelfProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSelfProfile == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ActionButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_special_place;
      BottomActionButton btnSpecialPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnSpecialPlace == null) {
        break missingId;
      }

      id = R.id.btn_subscription;
      BounceImageButton btnSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscription == null) {
        break missingId;
      }

      id = R.id.btn_why_offline;
      BounceConstraintLayoutButton btnWhyOffline = ViewBindings.findChildViewById(rootView, id);
      if (btnWhyOffline == null) {
        break missingId;
      }

      id = R.id.collapsable_options_layout;
      ConstraintLayout collapsableOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsableOptionsLayout == null) {
        break missingId;
      }

      id = R.id.current_coarse_position_text_view;
      TextView currentCoarsePositionTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentCoarsePositionTextView == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.drag_to_zoom_layout_left;
      DragToZoomConstraintLayout dragToZoomLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (dragToZoomLayoutLeft == null) {
        break missingId;
      }

      // Same type as the left layout above. Swapping these two ids would still compile and bind
      // each side to the other's view.
      id = R.id.drag_to_zoom_layout_right;
      DragToZoomConstraintLayout dragToZoomLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (dragToZoomLayoutRight == null) {
        break missingId;
      }

      id = R.id.floating_info_layout;
      ConstraintLayout floatingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingInfoLayout == null) {
        break missingId;
      }

      id = R.id.floating_info_panel;
      ConstraintLayout floatingInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (floatingInfoPanel == null) {
        break missingId;
      }

      id = R.id.floating_info_text_view;
      TextView floatingInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (floatingInfoTextView == null) {
        break missingId;
      }

      // Last lookup before the root cast, so every view checked above this point is found before
      // rootView's type is ever tested.
      id = R.id.hide_keyboard_executor;
      View hideKeyboardExecutor = ViewBindings.findChildViewById(rootView, id);
      if (hideKeyboardExecutor == null) {
        break missingId;
      }

      // The root itself, cast rather than searched for. A root that is not a CoordinatorLayout
      // throws ClassCastException here, but only if every earlier lookup succeeded; otherwise the
      // missing-view error is thrown first.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      // Lookups resume after the cast in the same order, and a failure from here on still reports
      // through id.
      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_holder;
      ConstraintLayout mapHolder = ViewBindings.findChildViewById(rootView, id);
      if (mapHolder == null) {
        break missingId;
      }

      id = R.id.map_overlay_view;
      MapOverlayLayout mapOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlayView == null) {
        break missingId;
      }

      id = R.id.new_user_instruction_image_view;
      ImageView newUserInstructionImageView = ViewBindings.findChildViewById(rootView, id);
      if (newUserInstructionImageView == null) {
        break missingId;
      }

      id = R.id.new_user_instruction_layout;
      ConstraintLayout newUserInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (newUserInstructionLayout == null) {
        break missingId;
      }

      id = R.id.new_user_instruction_message;
      TextView newUserInstructionMessage = ViewBindings.findChildViewById(rootView, id);
      if (newUserInstructionMessage == null) {
        break missingId;
      }

      id = R.id.offline_image_view;
      ImageView offlineImageView = ViewBindings.findChildViewById(rootView, id);
      if (offlineImageView == null) {
        break missingId;
      }

      id = R.id.offline_text_view;
      TextView offlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (offlineTextView == null) {
        break missingId;
      }

      id = R.id.options_layout;
      ConstraintLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.profile_button_image_view;
      ProfilePicture profileButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileButtonImageView == null) {
        break missingId;
      }

      id = R.id.splash_image;
      ShapeableImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.splash_panel_normal;
      ConstraintLayout splashPanelNormal = ViewBindings.findChildViewById(rootView, id);
      if (splashPanelNormal == null) {
        break missingId;
      }

      id = R.id.timeline_image_view;
      ImageView timelineImageView = ViewBindings.findChildViewById(rootView, id);
      if (timelineImageView == null) {
        break missingId;
      }

      id = R.id.timeline_text_view;
      TextView timelineTextView = ViewBindings.findChildViewById(rootView, id);
      if (timelineTextView == null) {
        break missingId;
      }

      id = R.id.top_deco_image_view;
      ImageView topDecoImageView = ViewBindings.findChildViewById(rootView, id);
      if (topDecoImageView == null) {
        break missingId;
      }

      id = R.id.top_layer_layout;
      ConstraintLayout topLayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayerLayout == null) {
        break missingId;
      }

      id = R.id.touch_event_layout;
      TouchEventConstraintLayout touchEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchEventLayout == null) {
        break missingId;
      }

      // Final check. Once it passes, every local is non-null and the block returns without falling
      // through to the error path.
      id = R.id.uiBlocker;
      ConstraintLayout uiBlocker = ViewBindings.findChildViewById(rootView, id);
      if (uiBlocker == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and mainLayout receive the
      // same object. The argument list must follow the constructor's parameter order exactly.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, actionButtons, addPlaceImageView,
          addPlaceTextView, agentRelatedActionLayout, bannerPlaceHolder, botPanel, bottomSheetChat,
          bottomSheetCluster, bottomSheetSocialFeed, bottomSheetSpecialLandmark, btnAdBlocker,
          btnAddSpecialPlace, btnBffCoin, btnBooster, btnChat, btnCheckTimeline, btnCollapseOptions,
          btnCurrentPosition, btnDatingMap, btnDatingTutorial, btnFriendStatus, btnGift,
          btnInvitation, btnNewUserInstruction, btnNextAgent, btnPopsLeaderboard, btnPopsReward,
          btnPreviousAgent, btnProfile, btnRemoveBanner, btnSelfProfile, btnSetting, btnSpecialPlace,
          btnSubscription, btnWhyOffline, collapsableOptionsLayout, currentCoarsePositionTextView,
          dragBar, dragToZoomLayoutLeft, dragToZoomLayoutRight, floatingInfoLayout,
          floatingInfoPanel, floatingInfoTextView, hideKeyboardExecutor, mainLayout, map, mapHolder,
          mapOverlayView, newUserInstructionImageView, newUserInstructionLayout,
          newUserInstructionMessage, offlineImageView, offlineTextView, optionsLayout,
          profileButtonImageView, splashImage, splashPanelNormal, timelineImageView, timelineTextView,
          topDecoImageView, topLayerLayout, touchEventLayout, uiBlocker);
    }
    // Only ids taken from R reach this line, so getResourceName can resolve them. The result is
    // the full resource name, for example "com.drasaren.tomodoko:id/map" for a missing map
    // container.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partial binding. concat
    // appends the resource name to the fixed prefix, so a missing drag bar yields the prefix
    // followed by whatever getResourceName returns for R.id.drag_bar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
