/*
 * Gives typed access to the footprint_world_rank layout: achievements, building and flag
 * ImageViews inside a ConstraintLayout root. inflate builds the layout and hands its root to bind.
 * bind creates the holder only when all three images are found, and otherwise throws with the name
 * of the first one missing. The private rootView_, returned by getRoot, and the public rootView
 * field both refer to that same root.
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

public final class FootprintWorldRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView achievementsImageView;

  @NonNull
  public final ImageView buildingImageView;

  @NonNull
  public final ImageView flagImageView;

  /**
   * Holds the same ConstraintLayout as rootView_, so reading it or calling getRoot() gives one
   * identical view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private FootprintWorldRankBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView achievementsImageView, @NonNull ImageView buildingImageView,
      @NonNull ImageView flagImageView, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.achievementsImageView = achievementsImageView;
    this.buildingImageView = buildingImageView;
    this.flagImageView = flagImageView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FootprintWorldRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootprintWorldRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root itself for bind, while a non-null
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.footprint_world_rank, parent, false);
    // Callers passing attachToParent true must also pass a non-null parent, because addView is
    // invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootprintWorldRankBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.achievementsImageView;
      ImageView achievementsImageView = ViewBindings.findChildViewById(rootView, id);
      if (achievementsImageView == null) {
        break missingId;
      }

      id = R.id.buildingImageView;
      ImageView buildingImageView = ViewBindings.findChildViewById(rootView, id);
      if (buildingImageView == null) {
        break missingId;
      }

      id = R.id.flagImageView;
      ImageView flagImageView = ViewBindings.findChildViewById(rootView, id);
      if (flagImageView == null) {
        break missingId;
      }

      // rootView1 is a second cast of the same root, so the binding's two root fields are equal. A
      // root of another type throws ClassCastException.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      return new FootprintWorldRankBinding((ConstraintLayout) rootView, achievementsImageView,
          buildingImageView, flagImageView, rootView1);
    }
    // For example, a missing flag image gives com.drasaren.tomodoko:id/flagImageView in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
