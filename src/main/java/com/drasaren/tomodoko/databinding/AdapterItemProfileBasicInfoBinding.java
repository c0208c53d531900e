/*
 * Binds the adapter_item_profile_basic_info layout, whose ConstraintLayout root contains eight
 * required children: text views for age and name, three ImageViews for the badges and a sex icon,
 * a ProfilePicture, a nested ConstraintLayout and a LinearLayout. Inflation runs through the two
 * inflate overloads into bind, which fetches the children in a fixed order and stops at the first
 * missing one. The private constructor is called only when all eight are found, so a built binding
 * never carries a null child reference.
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

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemProfileBasicInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ageTextView;

  @NonNull
  public final ImageView badgeMembership;

  @NonNull
  public final ImageView badgeSmsVerified;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final ImageView sexIconImageView;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Private; bind is its only caller, and it calls this only after every argument has passed a
   * null check.
   */
  private AdapterItemProfileBasicInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ageTextView, @NonNull ImageView badgeMembership,
      @NonNull ImageView badgeSmsVerified, @NonNull ConstraintLayout infoLayout,
      @NonNull TextView nameTextView, @NonNull ProfilePicture profilePicture,
      @NonNull ImageView sexIconImageView, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.ageTextView = ageTextView;
    this.badgeMembership = badgeMembership;
    this.badgeSmsVerified = badgeSmsVerified;
    this.infoLayout = infoLayout;
    this.nameTextView = nameTextView;
    this.profilePicture = profilePicture;
    this.sexIconImageView = sexIconImageView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemProfileBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent for layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemProfileBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root its layout params from
    // parent while still returning the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.adapter_item_profile_basic_info, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemProfileBasicInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The checks run in the order written, so when several children are missing the error names
      // the earliest. For example, with both age_text_view and title_layout absent, the message
      // names age_text_view.
      id = R.id.age_text_view;
      TextView ageTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageTextView == null) {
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

      // infoLayout has the same type as the root, but it is found by id beneath the root rather
      // than being the root itself.
      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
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

      id = R.id.sex_icon_image_view;
      ImageView sexIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (sexIconImageView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new AdapterItemProfileBasicInfoBinding((ConstraintLayout) rootView, ageTextView,
          badgeMembership, badgeSmsVerified, infoLayout, nameTextView, profilePicture,
          sexIconImageView, titleLayout);
    }
    // id still holds the failing lookup, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
