/*
 * Gives typed access to the views of the fragment_timeline_location_tag layout. Control runs one
 * way. Either inflate overload builds the layout from its resource and hands the root to bind.
 * bind looks up nineteen required views by id, and only when every one is found does it call the
 * private constructor, which stores them in final fields. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id and returns no partly filled object. Callers
 * that already hold an inflated view can call bind directly.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.home.DragToZoomConstraintLayout;

public final class FragmentTimelineLocationTagBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed through getRoot; every public field
   * below is a view found under it by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agentBody;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final BounceConstraintLayoutButton btnAddSpecialPlace;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceConstraintLayoutButton btnLocationTag;

  @NonNull
  public final Space buttonLayoutSpace;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DragToZoomConstraintLayout dragToZoomLayoutLeft;

  @NonNull
  public final DragToZoomConstraintLayout dragToZoomLayoutRight;

  @NonNull
  public final ConstraintLayout loadingPanel;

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
  public final FragmentContainerView tagMap;

  @NonNull
  public final ConstraintLayout topLayerLayout;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ProfilePicture topProfilePictureView;

  private FragmentTimelineLocationTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentBody, @NonNull LinearLayout bottomPanel,
      @NonNull BounceConstraintLayoutButton btnAddSpecialPlace, @NonNull ImageView btnClose,
      @NonNull BounceConstraintLayoutButton btnLocationTag, @NonNull Space buttonLayoutSpace,
      @NonNull ConstraintLayout contentLayout,
      @NonNull DragToZoomConstraintLayout dragToZoomLayoutLeft,
      @NonNull DragToZoomConstraintLayout dragToZoomLayoutRight,
      @NonNull ConstraintLayout loadingPanel, @NonNull TextView locationNameTextView,
      @NonNull TextView locationTimeTextView, @NonNull CardView mapContentView,
      @NonNull ImageView markerBackground, @NonNull ProfilePicture profilePicture,
      @NonNull FragmentContainerView tagMap, @NonNull ConstraintLayout topLayerLayout,
      @NonNull ConstraintLayout topPanel, @NonNull ProfilePicture topProfilePictureView) {
    this.rootView = rootView;
    this.agentBody = agentBody;
    this.bottomPanel = bottomPanel;
    this.btnAddSpecialPlace = btnAddSpecialPlace;
    this.btnClose = btnClose;
    this.btnLocationTag = btnLocationTag;
    this.buttonLayoutSpace = buttonLayoutSpace;
    this.contentLayout = contentLayout;
    this.dragToZoomLayoutLeft = dragToZoomLayoutLeft;
    this.dragToZoomLayoutRight = dragToZoomLayoutRight;
    this.loadingPanel = loadingPanel;
    this.locationNameTextView = locationNameTextView;
    this.locationTimeTextView = locationTimeTextView;
    this.mapContentView = mapContentView;
    this.markerBackground = markerBackground;
    this.profilePicture = profilePicture;
    this.tagMap = tagMap;
    this.topLayerLayout = topLayerLayout;
    this.topPanel = topPanel;
    this.topProfilePictureView = topProfilePictureView;
  }

  /**
   * Returns the exact view that was passed to bind, so adding it to a hierarchy shows every view
   * the public fields refer to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment, so the root gets no
   * layout params from a parent and the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentTimelineLocationTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it; when
   * false, parent may be null or serve only to give the root its layout params.
   */
  @NonNull
  public static FragmentTimelineLocationTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes the inflater return this layout's own root rather than
    // parent, which is what bind needs; parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_timeline_location_tag, parent, false);
    // Attaching happens before bind, so if a required view is missing the root is already inside
    // parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains every required id; otherwise the final cast
   * throws ClassCastException or a missing id throws NullPointerException.
   */
  @NonNull
  public static FragmentTimelineLocationTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labelled block to the throw below, so the return
    // inside it is reached only when all nineteen lookups succeed. Lookups run in field order, and
    // the first missing one decides the message: if agent_body is found but bottomPanel is not, id
    // still holds R.id.bottomPanel when the break happens.
    missingId: {
      id = R.id.agent_body;
      ConstraintLayout agentBody = ViewBindings.findChildViewById(rootView, id);
      if (agentBody == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btnAddSpecialPlace;
      BounceConstraintLayoutButton btnAddSpecialPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSpecialPlace == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnLocationTag;
      BounceConstraintLayoutButton btnLocationTag = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationTag == null) {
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

      id = R.id.dragToZoomLayoutLeft;
      DragToZoomConstraintLayout dragToZoomLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (dragToZoomLayoutLeft == null) {
        break missingId;
      }

      id = R.id.dragToZoomLayoutRight;
      DragToZoomConstraintLayout dragToZoomLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (dragToZoomLayoutRight == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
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

      id = R.id.tagMap;
      FragmentContainerView tagMap = ViewBindings.findChildViewById(rootView, id);
      if (tagMap == null) {
        break missingId;
      }

      id = R.id.topLayerLayout;
      ConstraintLayout topLayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayerLayout == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.topProfilePictureView;
      ProfilePicture topProfilePictureView = ViewBindings.findChildViewById(rootView, id);
      if (topProfilePictureView == null) {
        break missingId;
      }

      // The cast assumes the layout's outermost view is a ConstraintLayout; the views found above
      // are passed in the same order as the constructor's parameters, which must stay aligned if
      // views are added or removed.
      return new FragmentTimelineLocationTagBinding((ConstraintLayout) rootView, agentBody,
          bottomPanel, btnAddSpecialPlace, btnClose, btnLocationTag, buttonLayoutSpace,
          contentLayout, dragToZoomLayoutLeft, dragToZoomLayoutRight, loadingPanel,
          locationNameTextView, locationTimeTextView, mapContentView, markerBackground,
          profilePicture, tagMap, topLayerLayout, topPanel, topProfilePictureView);
    }
    // Reached only through a break, with id still set to the view that was not found;
    // getResources().getResourceName turns that number into its readable package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps any binding with a null field from being returned, which would break the
    // @NonNull promise on the public fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
