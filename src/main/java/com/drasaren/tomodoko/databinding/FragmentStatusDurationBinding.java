/*
 * Binds the status duration layout, holding its ConstraintLayout root plus eight child views: a
 * back button, a SubmitButton, an icon, two status text views, a RecyclerView, a ConstraintLayout
 * and a title. inflate inflates fragment_status_duration and forwards the root to bind. bind finds
 * each child by ID in declaration order. It either returns a binding with all eight set, or throws
 * a NullPointerException naming the first ID it could not find. Fields are final, so a binding
 * always refers to the views of the one layout it was built from.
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

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.SubmitButton;

public final class FragmentStatusDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnBack;

  @NonNull
  public final SubmitButton btnSubmit;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView stateDurationTextView;

  @NonNull
  public final TextView statusTextView;

  /**
   * This field comes from the snake_case ID status_time_recyclerview, unlike the camelCase IDs of
   * the other fields.
   */
  @NonNull
  public final RecyclerView statusTimeRecyclerview;

  @NonNull
  public final ConstraintLayout statusTypeLayout;

  @NonNull
  public final TextView titleTextView;

  private FragmentStatusDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnBack, @NonNull SubmitButton btnSubmit,
      @NonNull ImageView iconImageView, @NonNull TextView stateDurationTextView,
      @NonNull TextView statusTextView, @NonNull RecyclerView statusTimeRecyclerview,
      @NonNull ConstraintLayout statusTypeLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.iconImageView = iconImageView;
    this.stateDurationTextView = stateDurationTextView;
    this.statusTextView = statusTextView;
    this.statusTimeRecyclerview = statusTimeRecyclerview;
    this.statusTypeLayout = statusTypeLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make LayoutInflater return the parent and hand bind
    // the wrong view. Inflating detached and adding afterwards keeps the layout root as the value
    // passed on.
    View root = inflater.inflate(R.layout.fragment_status_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusDurationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at the ID just tried. For example,
    // a layout lacking both status_time_recyclerview and titleTextView stops at the sixth lookup
    // and reports status_time_recyclerview.
    missingId: {
      id = R.id.btnBack;
      BounceImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      // The view under each ID must be of the declared class or a subclass, or the assignment
      // throws ClassCastException instead of taking the missing-view path.
      SubmitButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.stateDurationTextView;
      TextView stateDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateDurationTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.status_time_recyclerview;
      RecyclerView statusTimeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (statusTimeRecyclerview == null) {
        break missingId;
      }

      id = R.id.statusTypeLayout;
      ConstraintLayout statusTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusTypeLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast makes a ConstraintLayout root a precondition of bind; it is checked only
      // after all eight lookups succeed.
      return new FragmentStatusDurationBinding((ConstraintLayout) rootView, btnBack, btnSubmit,
          iconImageView, stateDurationTextView, statusTextView, statusTimeRecyclerview,
          statusTypeLayout, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
