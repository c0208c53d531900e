/*
 * Binds one status row of an agent list. The row holds a profile picture, name, status and info
 * text, a badge, a reminder button, and a battery group with percentage text, a progress container
 * and a charging icon. inflate creates the row and passes its root to bind, which looks up twelve
 * children in a fixed order. The first absent child ends the lookup and is named in a
 * NullPointerException, so every public field of a built binding refers to a real view. The fields
 * are final, so a binding stays tied to the one row it was built from.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemAgentStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final ConstraintLayout batteryIconLayout;

  /**
   * Held as a ConstraintLayout. bind assigns the lookup result to this type, so a view of another
   * class under battery_pct_progress makes bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout batteryPctProgress;

  @NonNull
  public final TextView batteryPctTextView;

  @NonNull
  public final ConstraintLayout batteryStatusLayout;

  @NonNull
  public final ImageView icInCharge;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final BounceImageButton reminderIconImageView;

  @NonNull
  public final TextView statusTextView;

  /**
   * With no parent, the inflater builds no layout params for the root, so its layout_width and
   * layout_height attributes take effect only once a container assigns params when adding it.
   */
  @NonNull
  public static AdapterItemAgentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemAgentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row's own root rather than the parent, which bind needs.
    // Attachment, if asked for, is done by the addView below, and that path requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_item_agent_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemAgentStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeImageView, @NonNull ConstraintLayout batteryIconLayout,
      @NonNull ConstraintLayout batteryPctProgress, @NonNull TextView batteryPctTextView,
      @NonNull ConstraintLayout batteryStatusLayout, @NonNull ImageView icInCharge,
      @NonNull ConstraintLayout infoLayout, @NonNull TextView infoTextView,
      @NonNull TextView nameTextView, @NonNull ProfilePicture profilePicture,
      @NonNull BounceImageButton reminderIconImageView, @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.badgeImageView = badgeImageView;
    this.batteryIconLayout = batteryIconLayout;
    this.batteryPctProgress = batteryPctProgress;
    this.batteryPctTextView = batteryPctTextView;
    this.batteryStatusLayout = batteryStatusLayout;
    this.icInCharge = icInCharge;
    this.infoLayout = infoLayout;
    this.infoTextView = infoTextView;
    this.nameTextView = nameTextView;
    this.profilePicture = profilePicture;
    this.reminderIconImageView = reminderIconImageView;
    this.statusTextView = statusTextView;
  }

  @NonNull
  public static AdapterItemAgentStatusBinding bind(@NonNull View rootView) {
    // On the first missing required child, id holds that child's id.
    int id;
    // With twelve lookups, a row missing both info_text_view and status_text_view reports
    // info_text_view. It is the eighth check, and the first failure breaks out before later ids
    // are tried.
    missingId: {
      id = R.id.badge_image_view;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.battery_icon_layout;
      ConstraintLayout batteryIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryIconLayout == null) {
        break missingId;
      }

      id = R.id.battery_pct_progress;
      ConstraintLayout batteryPctProgress = ViewBindings.findChildViewById(rootView, id);
      if (batteryPctProgress == null) {
        break missingId;
      }

      id = R.id.battery_pct_text_view;
      TextView batteryPctTextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryPctTextView == null) {
        break missingId;
      }

      id = R.id.battery_status_layout;
      ConstraintLayout batteryStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatusLayout == null) {
        break missingId;
      }

      id = R.id.ic_in_charge;
      ImageView icInCharge = ViewBindings.findChildViewById(rootView, id);
      if (icInCharge == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_text_view;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.reminder_icon_image_view;
      BounceImageButton reminderIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (reminderIconImageView == null) {
        break missingId;
      }

      id = R.id.status_text_view;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root cast throws ClassCastException if
      // the passed view is not a ConstraintLayout.
      return new AdapterItemAgentStatusBinding((ConstraintLayout) rootView, badgeImageView,
          batteryIconLayout, batteryPctProgress, batteryPctTextView, batteryStatusLayout, icInCharge,
          infoLayout, infoTextView, nameTextView, profilePicture, reminderIconImageView,
          statusTextView);
    }
    // Only a break reaches this, and id still holds the failing child's id. getResourceName turns
    // it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
