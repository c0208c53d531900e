/*
 * Wraps one inflated step item, a ConstraintLayout root, and exposes seven descendant views as
 * typed final fields. inflate builds the tree from adapter_item_subscription_steps and hands it to
 * bind, which requires every ID before calling the private constructor. The first ID not found is
 * reported through a NullPointerException, so a returned binding never holds a null field.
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

public final class AdapterItemSubscriptionStepsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Typed as plain View, like progressUnfilled and topProgress, so any widget class under this ID
   * passes bind; only its presence is checked.
   */
  @NonNull
  public final View progressFilled;

  /**
   * Unlike the plain View fields, this one must be a ConstraintLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final View progressUnfilled;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View topProgress;

  private AdapterItemSubscriptionStepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull ImageView iconImageView,
      @NonNull View progressFilled, @NonNull ConstraintLayout progressLayout,
      @NonNull View progressUnfilled, @NonNull TextView titleTextView, @NonNull View topProgress) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.progressFilled = progressFilled;
    this.progressLayout = progressLayout;
    this.progressUnfilled = progressUnfilled;
    this.titleTextView = titleTextView;
    this.topProgress = topProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemSubscriptionStepsBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes have no container type to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSubscriptionStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never passed to the inflater, so the value given to bind is always the
    // inflated root. Attaching happens only through addView below.
    View root = inflater.inflate(R.layout.adapter_item_subscription_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemSubscriptionStepsBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id at the failing lookup. With descriptionTextView checked first, a root
    // lacking every child reports descriptionTextView.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.progressFilled;
      View progressFilled = ViewBindings.findChildViewById(rootView, id);
      if (progressFilled == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressUnfilled;
      View progressUnfilled = ViewBindings.findChildViewById(rootView, id);
      if (progressUnfilled == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topProgress;
      View topProgress = ViewBindings.findChildViewById(rootView, id);
      if (topProgress == null) {
        break missingId;
      }

      // All seven lookups succeeded. The root must still be a ConstraintLayout for this cast to
      // pass.
      return new AdapterItemSubscriptionStepsBinding((ConstraintLayout) rootView, descriptionTextView,
          iconImageView, progressFilled, progressLayout, progressUnfilled, titleTextView, topProgress);
    }
    // getResourceName gives the full name of the missing ID, and would itself throw if the ID were
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
