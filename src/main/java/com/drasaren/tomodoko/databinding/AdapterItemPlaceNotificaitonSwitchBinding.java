/*
 * Builds a holder of typed references to one layout's views. inflate creates the view tree and
 * passes its root to bind, which finds ten views by id and hands them to a private constructor. An
 * instance exists only when every lookup succeeded, so each public field is non-null. When a
 * lookup fails, the first id not found is the one named in the thrown exception.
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

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.component.SwitchToggle;

public final class AdapterItemPlaceNotificaitonSwitchBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out through getRoot. It is not found by id:
   * it is the view bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final TextView arriveTextView;

  @NonNull
  public final SwitchToggle arriveToggle;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final TextView leaveTextView;

  @NonNull
  public final SwitchToggle leaveToggle;

  @NonNull
  public final TextView preArriveTextView;

  @NonNull
  public final SwitchToggle preArriveToggle;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final ConstraintLayout switchButtonLayout;

  private AdapterItemPlaceNotificaitonSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentNameTextView, @NonNull TextView arriveTextView,
      @NonNull SwitchToggle arriveToggle, @NonNull ImageView badgeImageView,
      @NonNull TextView leaveTextView, @NonNull SwitchToggle leaveToggle,
      @NonNull TextView preArriveTextView, @NonNull SwitchToggle preArriveToggle,
      @NonNull ProfilePicture profilePicture, @NonNull ConstraintLayout switchButtonLayout) {
    this.rootView = rootView;
    this.agentNameTextView = agentNameTextView;
    this.arriveTextView = arriveTextView;
    this.arriveToggle = arriveToggle;
    this.badgeImageView = badgeImageView;
    this.leaveTextView = leaveTextView;
    this.leaveToggle = leaveToggle;
    this.preArriveTextView = preArriveTextView;
    this.preArriveToggle = preArriveToggle;
    this.profilePicture = profilePicture;
    this.switchButtonLayout = switchButtonLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPlaceNotificaitonSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPlaceNotificaitonSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from the
    // parent's type. Passing false keeps the inflater from attaching the root; that is done by
    // hand just below.
    View root = inflater.inflate(R.layout.adapter_item_place_notificaiton_switch, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPlaceNotificaitonSwitchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read which id was
    // being looked for when the block was left.
    int id;
    missingId: {
      // Each step stores the id before the lookup. A break therefore leaves id holding the first
      // view not found, and the views after it are never searched.
      id = R.id.agent_name_text_view;
      TextView agentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (agentNameTextView == null) {
        break missingId;
      }

      id = R.id.arriveTextView;
      TextView arriveTextView = ViewBindings.findChildViewById(rootView, id);
      if (arriveTextView == null) {
        break missingId;
      }

      id = R.id.arriveToggle;
      SwitchToggle arriveToggle = ViewBindings.findChildViewById(rootView, id);
      if (arriveToggle == null) {
        break missingId;
      }

      id = R.id.badgeImageView;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.leaveTextView;
      TextView leaveTextView = ViewBindings.findChildViewById(rootView, id);
      if (leaveTextView == null) {
        break missingId;
      }

      id = R.id.leaveToggle;
      SwitchToggle leaveToggle = ViewBindings.findChildViewById(rootView, id);
      if (leaveToggle == null) {
        break missingId;
      }

      id = R.id.preArriveTextView;
      TextView preArriveTextView = ViewBindings.findChildViewById(rootView, id);
      if (preArriveTextView == null) {
        break missingId;
      }

      id = R.id.preArriveToggle;
      SwitchToggle preArriveToggle = ViewBindings.findChildViewById(rootView, id);
      if (preArriveToggle == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.switch_button_layout;
      ConstraintLayout switchButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout,
      // even when all ten views were found.
      return new AdapterItemPlaceNotificaitonSwitchBinding((ConstraintLayout) rootView,
          agentNameTextView, arriveTextView, arriveToggle, badgeImageView, leaveTextView,
          leaveToggle, preArriveTextView, preArriveToggle, profilePicture, switchButtonLayout);
    }
    // getResourceName gives the full name, e.g. "com.drasaren.tomodoko:id/arriveToggle" when
    // arriveToggle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, so a missing view surfaces as a NullPointerException rather than as
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
