/*
 * Wraps the bottom_sheet_membership layout, whose ConstraintLayout root must contain thirteen
 * required descendants, among them the app's own AgentBadgeView and ProfilePicture, a RecyclerView
 * and a LottieAnimationView. Callers either inflate the layout through one of the two inflate
 * overloads or hand an existing view to bind. Every path ends in bind, which resolves the children
 * in a fixed order and constructs the binding only when none is absent. The object holds no other
 * state, so its fields and getRoot return views that were set once at construction.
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

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.marker.component.AgentBadgeView;

public final class BottomSheetMembershipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agentBody;

  @NonNull
  public final AgentBadgeView badgeView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView decorationImageView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final RecyclerView mainRecyclerView;

  @NonNull
  public final ImageView markerBackground;

  @NonNull
  public final ConstraintLayout markerPreviewLayout;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final TextView reminderTextView;

  @NonNull
  public final LottieAnimationView rippleEffect;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  private BottomSheetMembershipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentBody, @NonNull AgentBadgeView badgeView,
      @NonNull ImageView btnClose, @NonNull ImageView decorationImageView,
      @NonNull ImageView dragBar, @NonNull RecyclerView mainRecyclerView,
      @NonNull ImageView markerBackground, @NonNull ConstraintLayout markerPreviewLayout,
      @NonNull ProfilePicture profilePicture, @NonNull TextView reminderTextView,
      @NonNull LottieAnimationView rippleEffect, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.agentBody = agentBody;
    this.badgeView = badgeView;
    this.btnClose = btnClose;
    this.decorationImageView = decorationImageView;
    this.dragBar = dragBar;
    this.mainRecyclerView = mainRecyclerView;
    this.markerBackground = markerBackground;
    this.markerPreviewLayout = markerPreviewLayout;
    this.profilePicture = profilePicture;
    this.reminderTextView = reminderTextView;
    this.rippleEffect = rippleEffect;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's own layout_ attributes are not turned into layout
    // parameters, and the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to produce layout parameters here. Attachment happens separately, so
    // bind runs on the same root whether or not the view was added to parent.
    View root = inflater.inflate(R.layout.bottom_sheet_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMembershipBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches the root's descendants, never the root itself. The
    // thirteen lookups run in declaration order, and the first null result breaks out with id
    // still holding that view's ID. For example, if both badgeView and rippleEffect are absent,
    // the message names badgeView, because it is checked second and rippleEffect is never reached.
    missingId: {
      id = R.id.agentBody;
      ConstraintLayout agentBody = ViewBindings.findChildViewById(rootView, id);
      if (agentBody == null) {
        break missingId;
      }

      id = R.id.badgeView;
      AgentBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.decorationImageView;
      ImageView decorationImageView = ViewBindings.findChildViewById(rootView, id);
      if (decorationImageView == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.mainRecyclerView;
      RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.markerBackground;
      ImageView markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.markerPreviewLayout;
      ConstraintLayout markerPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (markerPreviewLayout == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.reminderTextView;
      TextView reminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (reminderTextView == null) {
        break missingId;
      }

      id = R.id.rippleEffect;
      LottieAnimationView rippleEffect = ViewBindings.findChildViewById(rootView, id);
      if (rippleEffect == null) {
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

      // The cast succeeds only when the view passed to bind is itself a ConstraintLayout; any
      // other root class throws ClassCastException after the child checks have passed.
      return new BottomSheetMembershipBinding((ConstraintLayout) rootView, agentBody, badgeView,
          btnClose, decorationImageView, dragBar, mainRecyclerView, markerBackground,
          markerPreviewLayout, profilePicture, reminderTextView, rippleEffect, titleTextView,
          topPanel);
    }
    // The local String can share the name missingId with the label because Java keeps labels and
    // variables in separate namespaces. The NullPointerException carrying the full resource name
    // propagates to whichever inflate or bind call started the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
