/*
 * Binds the eleven named children of a row whose root is a ConstraintLayout, and exposes them as
 * public final fields. inflate always inflates the layout detached and attaches it only on
 * request, then both paths meet in bind. bind resolves the ids one at a time in declaration order.
 * It builds the object only when all eleven views are present, and otherwise throws with the first
 * missing id's resource name.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;

public final class AdapterItemVisitedChartsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activeShadowLayout;

  @NonNull
  public final ImageView circleImageView;

  @NonNull
  public final ShapeableImageView contentPicture;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView nameTextView;

  /**
   * A second ConstraintLayout below the root, found by its own id rather than being the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout profileImageLayout;

  @NonNull
  public final FrameLayout rankLayout;

  @NonNull
  public final TextView rankTextView;

  @NonNull
  public final TextView selfIniCharTextView;

  @NonNull
  public final ImageView topOneImageView;

  @NonNull
  public final TextView topOneTextView;

  /**
   * Only bind calls this, so each reference is non-null on arrival. Five parameters are TextViews
   * and two are ImageViews, so a swapped pair would compile unnoticed; keep the order matched to
   * the call in bind.
   */
  private AdapterItemVisitedChartsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activeShadowLayout, @NonNull ImageView circleImageView,
      @NonNull ShapeableImageView contentPicture, @NonNull TextView countTextView,
      @NonNull TextView nameTextView, @NonNull ConstraintLayout profileImageLayout,
      @NonNull FrameLayout rankLayout, @NonNull TextView rankTextView,
      @NonNull TextView selfIniCharTextView, @NonNull ImageView topOneImageView,
      @NonNull TextView topOneTextView) {
    this.rootView = rootView;
    this.activeShadowLayout = activeShadowLayout;
    this.circleImageView = circleImageView;
    this.contentPicture = contentPicture;
    this.countTextView = countTextView;
    this.nameTextView = nameTextView;
    this.profileImageLayout = profileImageLayout;
    this.rankLayout = rankLayout;
    this.rankTextView = rankTextView;
    this.selfIniCharTextView = selfIniCharTextView;
    this.topOneImageView = topOneImageView;
    this.topOneTextView = topOneTextView;
  }

  /**
   * Returns the root typed as ConstraintLayout, which the cast in bind guarantees.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemVisitedChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved and the view is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemVisitedChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the row itself, not the parent. The addView
    // below dereferences parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_visited_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemVisitedChartsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first failed lookup breaks straight to the error code. Example: if the views up to
    // profileImageLayout are found but rankLayout is not, id is R.id.rankLayout. The four later
    // lookups never run, so any further missing views go unreported.
    missingId: {
      id = R.id.activeShadowLayout;
      LinearLayout activeShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeShadowLayout == null) {
        break missingId;
      }

      id = R.id.circleImageView;
      ImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.contentPicture;
      ShapeableImageView contentPicture = ViewBindings.findChildViewById(rootView, id);
      if (contentPicture == null) {
        break missingId;
      }

      id = R.id.countTextView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profileImageLayout;
      ConstraintLayout profileImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileImageLayout == null) {
        break missingId;
      }

      id = R.id.rankLayout;
      FrameLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.rankTextView;
      TextView rankTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankTextView == null) {
        break missingId;
      }

      id = R.id.selfIniCharTextView;
      TextView selfIniCharTextView = ViewBindings.findChildViewById(rootView, id);
      if (selfIniCharTextView == null) {
        break missingId;
      }

      id = R.id.topOneImageView;
      ImageView topOneImageView = ViewBindings.findChildViewById(rootView, id);
      if (topOneImageView == null) {
        break missingId;
      }

      id = R.id.topOneTextView;
      TextView topOneTextView = ViewBindings.findChildViewById(rootView, id);
      if (topOneTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. It throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new AdapterItemVisitedChartsBinding((ConstraintLayout) rootView, activeShadowLayout,
          circleImageView, contentPicture, countTextView, nameTextView, profileImageLayout,
          rankLayout, rankTextView, selfIniCharTextView, topOneImageView, topOneTextView);
    }
    // getResourceName gives the package:type/entry form of the id for the message. The failure
    // surfaces as a NullPointerException instead of a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
