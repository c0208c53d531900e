/*
 * Holds the CardView contentBackground and the ImageView tagIcon of one check_marker_view view
 * tree, whose root is a FrameLayout. Either inflate overload builds the tree and defers to bind,
 * which finds both children by ID and returns the binding, or throws naming the first ID it failed
 * to find.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class CheckMarkerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView contentBackground;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public static CheckMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards only when attachToParent is true;
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.check_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private CheckMarkerViewBinding(@NonNull FrameLayout rootView,
      @NonNull CardView contentBackground, @NonNull ImageView tagIcon) {
    this.rootView = rootView;
    this.contentBackground = contentBackground;
    this.tagIcon = tagIcon;
  }

  @NonNull
  public static CheckMarkerViewBinding bind(@NonNull View rootView) {
    int id;
    // contentBackground is looked up before tagIcon, and id is updated ahead of each lookup so the
    // exception reports the view that broke out.
    missingId: {
      id = R.id.contentBackground;
      CardView contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.tagIcon;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new CheckMarkerViewBinding((FrameLayout) rootView, contentBackground, tagIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
