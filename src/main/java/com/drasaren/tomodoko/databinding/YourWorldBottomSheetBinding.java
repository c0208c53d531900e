/*
 * Binds the views of the your_world_bottom_sheet layout to typed fields so callers can reach them
 * without repeated lookups. The inflate methods create the view tree and pass its root to bind.
 * bind finds each required child by id, binds the included banner through its own binding class,
 * and then builds the instance through the private constructor. If any required view is absent,
 * bind throws instead of returning a partial binding. Fields are final and set once, so the
 * binding holds no state that changes after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Implements ViewBinding so generic code can get the layout root through getRoot without knowing
 * the concrete view fields.
 */
public final class YourWorldBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ConstraintLayout, so the
   * layout root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set only through bind, which returns only after finding every one of
   * them, so none is null on a built instance.
   */
  @NonNull
  public final ConstraintLayout agentInfo;

  @NonNull
  public final ImageView badgeMembership;

  @NonNull
  public final ImageView badgeSmsVerified;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceTextButton btnYourWorld;

  @NonNull
  public final ConstraintLayout comingSoonStatusIconLayout;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ImageView personalStatusIconImageView;

  @NonNull
  public final TextView personalStatusTextView;

  @NonNull
  public final ConstraintLayout photoLayout;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final ConstraintLayout profileImageLayout;

  @NonNull
  public final LottieAnimationView profilePictureLoadingProgress;

  @NonNull
  public final TextView selfIniCharTextView;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tomoIdTextView;

  /**
   * This is not a view but the binding of the included banner layout, built from the view found
   * under the your_world_banner id. Reach the banner's own views through it.
   */
  @NonNull
  public final AdapterItemYourWorldBannerBinding yourWorldBanner;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * the layout.
   */
  private YourWorldBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentInfo, @NonNull ImageView badgeMembership,
      @NonNull ImageView badgeSmsVerified, @NonNull ImageView btnClose,
      @NonNull BounceTextButton btnYourWorld,
      @NonNull ConstraintLayout comingSoonStatusIconLayout, @NonNull ImageView dragBar,
      @NonNull ImageView personalStatusIconImageView, @NonNull TextView personalStatusTextView,
      @NonNull ConstraintLayout photoLayout, @NonNull ShapeableImageView profileImage,
      @NonNull ConstraintLayout profileImageLayout,
      @NonNull LottieAnimationView profilePictureLoadingProgress,
      @NonNull TextView selfIniCharTextView, @NonNull TextView tipTextView,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleTextView,
      @NonNull TextView tomoIdTextView, @NonNull AdapterItemYourWorldBannerBinding yourWorldBanner) {
    this.rootView = rootView;
    this.agentInfo = agentInfo;
    this.badgeMembership = badgeMembership;
    this.badgeSmsVerified = badgeSmsVerified;
    this.btnClose = btnClose;
    this.btnYourWorld = btnYourWorld;
    this.comingSoonStatusIconLayout = comingSoonStatusIconLayout;
    this.dragBar = dragBar;
    this.personalStatusIconImageView = personalStatusIconImageView;
    this.personalStatusTextView = personalStatusTextView;
    this.photoLayout = photoLayout;
    this.profileImage = profileImage;
    this.profileImageLayout = profileImageLayout;
    this.profilePictureLoadingProgress = profilePictureLoadingProgress;
    this.selfIniCharTextView = selfIniCharTextView;
    this.tipTextView = tipTextView;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
    this.tomoIdTextView = tomoIdTextView;
    this.yourWorldBanner = yourWorldBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent. The caller must add getRoot to a container itself.
   */
  @NonNull
  public static YourWorldBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly and a null parent throws NullPointerException.
   */
  @NonNull
  public static YourWorldBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the returned view is
    // the layout root itself rather than the parent. Passing parent still generates the root's
    // layout params from it, and the root is then added by hand below.
    View root = inflater.inflate(R.layout.your_world_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated view. The view is cast to ConstraintLayout only in the final
   * return, so a root of another type throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static YourWorldBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Every lookup below breaks out of this labelled block on failure, so reaching its last
    // statement means all nineteen child views were found. A break skips the constructor and falls
    // through to the throw, with id still holding the failing id.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so when several views are absent
      // only the first one in this order is reported.
      id = R.id.agent_info;
      ConstraintLayout agentInfo = ViewBindings.findChildViewById(rootView, id);
      if (agentInfo == null) {
        break missingId;
      }

      id = R.id.badge_membership;
      ImageView badgeMembership = ViewBindings.findChildViewById(rootView, id);
      if (badgeMembership == null) {
        break missingId;
      }

      id = R.id.badge_sms_verified;
      ImageView badgeSmsVerified = ViewBindings.findChildViewById(rootView, id);
      if (badgeSmsVerified == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_your_world;
      BounceTextButton btnYourWorld = ViewBindings.findChildViewById(rootView, id);
      if (btnYourWorld == null) {
        break missingId;
      }

      id = R.id.coming_soon_status_icon_layout;
      ConstraintLayout comingSoonStatusIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonStatusIconLayout == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.personal_status_icon_image_view;
      ImageView personalStatusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (personalStatusIconImageView == null) {
        break missingId;
      }

      id = R.id.personal_status_text_view;
      TextView personalStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (personalStatusTextView == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      ConstraintLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_image_layout;
      ConstraintLayout profileImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileImageLayout == null) {
        break missingId;
      }

      id = R.id.profile_picture_loading_progress;
      LottieAnimationView profilePictureLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureLoadingProgress == null) {
        break missingId;
      }

      id = R.id.self_ini_char_text_view;
      TextView selfIniCharTextView = ViewBindings.findChildViewById(rootView, id);
      if (selfIniCharTextView == null) {
        break missingId;
      }

      id = R.id.tip_text_view;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tomo_id_text_view;
      TextView tomoIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (tomoIdTextView == null) {
        break missingId;
      }

      id = R.id.your_world_banner;
      // Looked up as a plain View because the included banner is wrapped by its own binding class
      // on the next line rather than held as a view.
      View yourWorldBanner = ViewBindings.findChildViewById(rootView, id);
      if (yourWorldBanner == null) {
        break missingId;
      }

      // Wraps the found banner view so its inner views are reachable through the yourWorldBanner
      // field.
      AdapterItemYourWorldBannerBinding binding_yourWorldBanner = AdapterItemYourWorldBannerBinding.bind(yourWorldBanner);

      return new YourWorldBottomSheetBinding((ConstraintLayout) rootView, agentInfo, badgeMembership,
          badgeSmsVerified, btnClose, btnYourWorld, comingSoonStatusIconLayout, dragBar,
          personalStatusIconImageView, personalStatusTextView, photoLayout, profileImage,
          profileImageLayout, profilePictureLoadingProgress, selfIniCharTextView, tipTextView,
          titleLayout, titleTextView, tomoIdTextView, binding_yourWorldBanner);
    }
    // getResourceName gives the full "package:type/entry" form. A missing drag bar would be
    // reported as "Missing required view with ID: com.drasaren.tomodoko:id/drag_bar".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so callers of bind never receive null. The message names only
    // the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
