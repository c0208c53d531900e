/*
 * Gives typed access to the footprint_city_rank layout: three FrameLayout containers for
 * achievements, city and country content inside a ConstraintLayout root. inflate creates the
 * layout and passes its root to bind. bind requires all three containers and throws with the first
 * missing id otherwise. The root is held twice, as the private rootView_ returned by getRoot and
 * as the public rootView field, and both are the same cast object.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class FootprintCityRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout achievementsLayout;

  @NonNull
  public final FrameLayout cityLayout;

  @NonNull
  public final FrameLayout countryLayout;

  /**
   * Refers to the same object as rootView_, so changes made through this field or through
   * getRoot() affect one and the same view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private FootprintCityRankBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout achievementsLayout, @NonNull FrameLayout cityLayout,
      @NonNull FrameLayout countryLayout, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.achievementsLayout = achievementsLayout;
    this.cityLayout = cityLayout;
    this.countryLayout = countryLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FootprintCityRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootprintCityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root for bind; a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.footprint_city_rank, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootprintCityRankBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.achievementsLayout;
      FrameLayout achievementsLayout = ViewBindings.findChildViewById(rootView, id);
      if (achievementsLayout == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      FrameLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      FrameLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      // rootView1 and the first constructor argument are two casts of the same view, so rootView
      // and rootView_ end up identical. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      return new FootprintCityRankBinding((ConstraintLayout) rootView, achievementsLayout,
          cityLayout, countryLayout, rootView1);
    }
    // The id left by the failed check, for example that of cityLayout, becomes a full name such as
    // com.drasaren.tomodoko:id/cityLayout for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
