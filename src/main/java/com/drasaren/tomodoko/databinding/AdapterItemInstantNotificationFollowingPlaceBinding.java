/*
 * Holds typed references to the views of one inflated layout, so callers can use fields instead of
 * looking views up by id. Both inflate overloads build the view tree from
 * R.layout.adapter_item_instant_notification_following_place and pass it to bind. bind finds each
 * of the eleven child views by id and hands them, with the root, to the private constructor. If
 * any child is absent, bind throws instead of returning a partly filled object. Every field is
 * final, so the references stay fixed once an instance exists.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class AdapterItemInstantNotificationFollowingPlaceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat arriveSwitchButton;

  @NonNull
  public final TextView arriveTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final SwitchCompat leaveSwitchButton;

  @NonNull
  public final TextView leaveTextView;

  @NonNull
  public final SwitchCompat preArriveSwitchButton;

  @NonNull
  public final TextView preArriveTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ConstraintLayout switchButtonLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private AdapterItemInstantNotificationFollowingPlaceBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat arriveSwitchButton,
      @NonNull TextView arriveTextView,
      @NonNull ImageView iconImageView,
      @NonNull SwitchCompat leaveSwitchButton,
      @NonNull TextView leaveTextView,
      @NonNull SwitchCompat preArriveSwitchButton,
      @NonNull TextView preArriveTextView,
      @NonNull TextView subtitleTextView,
      @NonNull ConstraintLayout switchButtonLayout,
      @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.arriveSwitchButton = arriveSwitchButton;
    this.arriveTextView = arriveTextView;
    this.iconImageView = iconImageView;
    this.leaveSwitchButton = leaveSwitchButton;
    this.leaveTextView = leaveTextView;
    this.preArriveSwitchButton = preArriveSwitchButton;
    this.preArriveTextView = preArriveTextView;
    this.subtitleTextView = subtitleTextView;
    this.switchButtonLayout = switchButtonLayout;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The root therefore gets no layout parameters from a container and
   * is not attached; whoever adds it somewhere must supply them.
   */
  @NonNull
  public static AdapterItemInstantNotificationFollowingPlaceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemInstantNotificationFollowingPlaceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters from parent
    // without attaching it, so attachment happens only below and only when asked. A null parent
    // with attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_item_instant_notification_following_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in a fixed order, from arriveSwitchButton to topPanel, and the first one
   * not found stops the search. Only that id is reported, even if several are missing. For
   * example, if iconImageView is absent, id holds R.id.iconImageView at the break and the
   * exception names that resource.
   */
  @NonNull
  public static AdapterItemInstantNotificationFollowingPlaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so when a break leaves this block, id still names
    // the view that was not found.
    missingId: {
      id = R.id.arriveSwitchButton;
      SwitchCompat arriveSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (arriveSwitchButton == null) {
        break missingId;
      }

      id = R.id.arriveTextView;
      TextView arriveTextView = ViewBindings.findChildViewById(rootView, id);
      if (arriveTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.leaveSwitchButton;
      SwitchCompat leaveSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveSwitchButton == null) {
        break missingId;
      }

      id = R.id.leaveTextView;
      TextView leaveTextView = ViewBindings.findChildViewById(rootView, id);
      if (leaveTextView == null) {
        break missingId;
      }

      id = R.id.preArriveSwitchButton;
      SwitchCompat preArriveSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (preArriveSwitchButton == null) {
        break missingId;
      }

      id = R.id.preArriveTextView;
      TextView preArriveTextView = ViewBindings.findChildViewById(rootView, id);
      if (preArriveTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.switchButtonLayout;
      ConstraintLayout switchButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonLayout == null) {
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

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new AdapterItemInstantNotificationFollowingPlaceBinding((ConstraintLayout) rootView,
          arriveSwitchButton, arriveTextView, iconImageView, leaveSwitchButton, leaveTextView,
          preArriveSwitchButton, preArriveTextView, subtitleTextView, switchButtonLayout,
          titleTextView, topPanel);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    // Throwing here, rather than returning null, keeps the @NonNull return promise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
