package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

/**
 * Holds the root and seven required children of unchecked_custom_marker_view. Two of them are
 * ConstraintLayouts of their own, distinct from the root.
 */
public final class UncheckedCustomMarkerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView hourView;

  @NonNull
  public final ConstraintLayout iconLayout;

  @NonNull
  public final ConstraintLayout markerLayout;

  @NonNull
  public final TextView minuteView;

  @NonNull
  public final ImageView questionMark;

  @NonNull
  public final ImageView shadowImageView;

  /**
   * Inflate unchecked custom marker view binding.
   *
   * @param inflater the inflater
   * @return the unchecked custom marker view binding
   */
  @NonNull
  public static UncheckedCustomMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate unchecked custom marker view binding.
   *
   * @param inflater   the inflater
   * @param parent     the parent
   * @param attachToParent whether to add the inflated view to the parent
   * @return the unchecked custom marker view binding
   */
  @NonNull
  public static UncheckedCustomMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding is done by the branch below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.unchecked_custom_marker_view, parent, false);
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

  private UncheckedCustomMarkerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull TextView hourView,
      @NonNull ConstraintLayout iconLayout, @NonNull ConstraintLayout markerLayout,
      @NonNull TextView minuteView, @NonNull ImageView questionMark,
      @NonNull ImageView shadowImageView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.hourView = hourView;
    this.iconLayout = iconLayout;
    this.markerLayout = markerLayout;
    this.minuteView = minuteView;
    this.questionMark = questionMark;
    this.shadowImageView = shadowImageView;
  }

  /**
   * Bind unchecked custom marker view binding.
   *
   * @param rootView the root view
   * @return the unchecked custom marker view binding
   */
  @NonNull
  public static UncheckedCustomMarkerViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, and each break leaves id at the first child not found.
      // Later children are not checked.
      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.hourView;
      TextView hourView = ViewBindings.findChildViewById(rootView, id);
      if (hourView == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      // Each lookup is typed by its variable. A view of another class under this id throws
      // ClassCastException instead of being reported as missing.
      ConstraintLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.markerLayout;
      ConstraintLayout markerLayout = ViewBindings.findChildViewById(rootView, id);
      if (markerLayout == null) {
        break missingId;
      }

      id = R.id.minuteView;
      TextView minuteView = ViewBindings.findChildViewById(rootView, id);
      if (minuteView == null) {
        break missingId;
      }

      id = R.id.questionMark;
      ImageView questionMark = ViewBindings.findChildViewById(rootView, id);
      if (questionMark == null) {
        break missingId;
      }

      id = R.id.shadowImageView;
      ImageView shadowImageView = ViewBindings.findChildViewById(rootView, id);
      if (shadowImageView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; the cast throws otherwise.
      return new UncheckedCustomMarkerViewBinding((ConstraintLayout) rootView, contentLayout,
          hourView, iconLayout, markerLayout, minuteView, questionMark, shadowImageView);
    }
    // getResourceName yields the full name. For a missing hour view the message ends in
    // "com.drasaren.tomodoko:id/hourView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
