/*
 * Inflates the timeline location item layout and holds typed references to its views, so a caller
 * can reach each child without doing its own lookups. Both inflate overloads pass the new root to
 * bind. Bind finds each required child by id and hands them, with the root, to the private
 * constructor. Bind can also be called on a root that was inflated somewhere else. If any required
 * child is absent, bind throws a NullPointerException naming the missing id, so a holder of this
 * binding can rely on every field being non-null. The binding keeps no state beyond these final
 * references.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemTimelineLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ConstraintLayout agentBody;

  @NonNull
  public final ConstraintLayout bottomSpaceLayout;

  @NonNull
  public final BounceConstraintLayoutButton btnAddSpecialPlace;

  @NonNull
  public final ImageView btnHeart;

  @NonNull
  public final TextView btnHeartAmount;

  @NonNull
  public final BounceConstraintLayoutButton btnLocationTag;

  @NonNull
  public final TextView btnMessage;

  @NonNull
  public final BounceTextButton btnUnlock;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Space buttonLayoutSpace;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView likeUsersTextView;

  @NonNull
  public final TextView locationNameTextView;

  @NonNull
  public final TextView locationTimeTextView;

  @NonNull
  public final CardView mapContentView;

  @NonNull
  public final ImageView markerBackground;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final View separationLineView;

  /**
   * This binding only stores the MapView reference and forwards none of its lifecycle calls, so
   * whatever shows the map has to call onCreate, onResume and the rest itself.
   */
  @NonNull
  public final MapView tagMap;

  @NonNull
  public final ProfilePicture topProfilePictureView;

  @NonNull
  public final ImageView topShadowImageView;

  @NonNull
  public final ConstraintLayout unlockLayout;

  @NonNull
  public final TextView unlockMessageTextView;

  /**
   * Private, and called only from bind after every lookup has succeeded, which is why each field
   * can be final and non-null.
   */
  private AdapterItemTimelineLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull ConstraintLayout agentBody,
      @NonNull ConstraintLayout bottomSpaceLayout,
      @NonNull BounceConstraintLayoutButton btnAddSpecialPlace, @NonNull ImageView btnHeart,
      @NonNull TextView btnHeartAmount, @NonNull BounceConstraintLayoutButton btnLocationTag,
      @NonNull TextView btnMessage, @NonNull BounceTextButton btnUnlock,
      @NonNull LinearLayout buttonLayout, @NonNull Space buttonLayoutSpace,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView likeUsersTextView,
      @NonNull TextView locationNameTextView, @NonNull TextView locationTimeTextView,
      @NonNull CardView mapContentView, @NonNull ImageView markerBackground,
      @NonNull ProfilePicture profilePicture, @NonNull View separationLineView,
      @NonNull MapView tagMap, @NonNull ProfilePicture topProfilePictureView,
      @NonNull ImageView topShadowImageView, @NonNull ConstraintLayout unlockLayout,
      @NonNull TextView unlockMessageTextView) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.agentBody = agentBody;
    this.bottomSpaceLayout = bottomSpaceLayout;
    this.btnAddSpecialPlace = btnAddSpecialPlace;
    this.btnHeart = btnHeart;
    this.btnHeartAmount = btnHeartAmount;
    this.btnLocationTag = btnLocationTag;
    this.btnMessage = btnMessage;
    this.btnUnlock = btnUnlock;
    this.buttonLayout = buttonLayout;
    this.buttonLayoutSpace = buttonLayoutSpace;
    this.contentLayout = contentLayout;
    this.likeUsersTextView = likeUsersTextView;
    this.locationNameTextView = locationNameTextView;
    this.locationTimeTextView = locationTimeTextView;
    this.mapContentView = mapContentView;
    this.markerBackground = markerBackground;
    this.profilePicture = profilePicture;
    this.separationLineView = separationLineView;
    this.tagMap = tagMap;
    this.topProfilePictureView = topProfilePictureView;
    this.topShadowImageView = topShadowImageView;
    this.unlockLayout = unlockLayout;
    this.unlockMessageTextView = unlockMessageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemTimelineLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not build layout params for the root element from
    // its layout attributes, so the root gets default params when it is added somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemTimelineLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it, but attachment is
    // always false here; when the caller asks for attachment, the add happens on the next line.
    View root = inflater.inflate(R.layout.adapter_item_timeline_location, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call throws. The root is added
      // before bind runs, so if a lookup fails afterwards, the root is already attached when the
      // exception leaves.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemTimelineLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one id is ever reported.
    // For example, if both agentBody and tagMap are absent, the message names agentBody and tagMap
    // is never looked up.
    missingId: {
      id = R.id.actionLayout;
      // findChildViewById is generic over the target type. A child with the right id but an
      // incompatible class therefore fails with a ClassCastException at this assignment instead of
      // breaking out with its id.
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.agentBody;
      ConstraintLayout agentBody = ViewBindings.findChildViewById(rootView, id);
      if (agentBody == null) {
        break missingId;
      }

      id = R.id.bottomSpaceLayout;
      ConstraintLayout bottomSpaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpaceLayout == null) {
        break missingId;
      }

      id = R.id.btnAddSpecialPlace;
      BounceConstraintLayoutButton btnAddSpecialPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSpecialPlace == null) {
        break missingId;
      }

      id = R.id.btnHeart;
      ImageView btnHeart = ViewBindings.findChildViewById(rootView, id);
      if (btnHeart == null) {
        break missingId;
      }

      id = R.id.btnHeartAmount;
      TextView btnHeartAmount = ViewBindings.findChildViewById(rootView, id);
      if (btnHeartAmount == null) {
        break missingId;
      }

      id = R.id.btnLocationTag;
      BounceConstraintLayoutButton btnLocationTag = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationTag == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      TextView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      BounceTextButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.buttonLayoutSpace;
      Space buttonLayoutSpace = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayoutSpace == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.likeUsersTextView;
      TextView likeUsersTextView = ViewBindings.findChildViewById(rootView, id);
      if (likeUsersTextView == null) {
        break missingId;
      }

      id = R.id.locationNameTextView;
      TextView locationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationNameTextView == null) {
        break missingId;
      }

      id = R.id.locationTimeTextView;
      TextView locationTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTimeTextView == null) {
        break missingId;
      }

      id = R.id.mapContentView;
      CardView mapContentView = ViewBindings.findChildViewById(rootView, id);
      if (mapContentView == null) {
        break missingId;
      }

      id = R.id.markerBackground;
      ImageView markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.separationLineView;
      View separationLineView = ViewBindings.findChildViewById(rootView, id);
      if (separationLineView == null) {
        break missingId;
      }

      id = R.id.tagMap;
      MapView tagMap = ViewBindings.findChildViewById(rootView, id);
      if (tagMap == null) {
        break missingId;
      }

      id = R.id.topProfilePictureView;
      ProfilePicture topProfilePictureView = ViewBindings.findChildViewById(rootView, id);
      if (topProfilePictureView == null) {
        break missingId;
      }

      id = R.id.topShadowImageView;
      ImageView topShadowImageView = ViewBindings.findChildViewById(rootView, id);
      if (topShadowImageView == null) {
        break missingId;
      }

      id = R.id.unlockLayout;
      ConstraintLayout unlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockLayout == null) {
        break missingId;
      }

      id = R.id.unlockMessageTextView;
      TextView unlockMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (unlockMessageTextView == null) {
        break missingId;
      }

      // The cast runs only after all lookups have passed, so a root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than with the missing-view message.
      return new AdapterItemTimelineLocationBinding((ConstraintLayout) rootView, actionLayout,
          agentBody, bottomSpaceLayout, btnAddSpecialPlace, btnHeart, btnHeartAmount,
          btnLocationTag, btnMessage, btnUnlock, buttonLayout, buttonLayoutSpace, contentLayout,
          likeUsersTextView, locationNameTextView, locationTimeTextView, mapContentView,
          markerBackground, profilePicture, separationLineView, tagMap, topProfilePictureView,
          topShadowImageView, unlockLayout, unlockMessageTextView);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so a
    // missing tagMap reads "Missing required view with ID: com.drasaren.tomodoko:id/tagMap".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate or bind need no try block, and an
    // incomplete layout fails as soon as it is bound rather than on the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
