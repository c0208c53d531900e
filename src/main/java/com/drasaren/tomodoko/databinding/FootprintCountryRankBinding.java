/*
 * Gives typed access to the footprint_country_rank layout: achievements, building and overnight
 * ImageViews inside a ConstraintLayout root. inflate creates the layout and passes its root to
 * bind. bind checks the three images in that order and builds the holder only if all exist, else
 * throws naming the first missing id. The root appears both as private rootView_, returned by
 * getRoot, and as the public rootView field, which hold the same object.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class FootprintCountryRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView achievementsImageView;

  @NonNull
  public final ImageView buildingImageView;

  @NonNull
  public final ImageView overnightImageView;

  /**
   * Same object as rootView_ and getRoot(). It is exposed as a public field for callers that reach
   * the root through the binding's fields.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private FootprintCountryRankBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView achievementsImageView, @NonNull ImageView buildingImageView,
      @NonNull ImageView overnightImageView, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.achievementsImageView = achievementsImageView;
    this.buildingImageView = buildingImageView;
    this.overnightImageView = overnightImageView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FootprintCountryRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootprintCountryRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root instead of parent, which
    // bind expects, while a non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.footprint_country_rank, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootprintCountryRankBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.achievementsImageView;
      ImageView achievementsImageView = ViewBindings.findChildViewById(rootView, id);
      if (achievementsImageView == null) {
        break missingId;
      }

      // Order matters only for the error: if both achievementsImageView and buildingImageView are
      // absent, only achievementsImageView is reported.
      id = R.id.buildingImageView;
      ImageView buildingImageView = ViewBindings.findChildViewById(rootView, id);
      if (buildingImageView == null) {
        break missingId;
      }

      id = R.id.overnightImageView;
      ImageView overnightImageView = ViewBindings.findChildViewById(rootView, id);
      if (overnightImageView == null) {
        break missingId;
      }

      // This is the same view as the first constructor argument, cast again, so both root fields
      // match. A non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      return new FootprintCountryRankBinding((ConstraintLayout) rootView, achievementsImageView,
          buildingImageView, overnightImageView, rootView1);
    }
    // Builds a readable name such as com.drasaren.tomodoko:id/overnightImageView from the int id
    // so the exception points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
