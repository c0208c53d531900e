/*
 * Binds the tutorial_timline layout, exposing its ConstraintLayout root plus two image views, a
 * text view and a Material ShapeableImageView. The inflate overloads create the tree and pass it
 * to bind. bind resolves the four children one after another and stops at the first missing one.
 * The binding is built only when every child is present, so its public fields are never null.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;

public final class TutorialTimlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView handImageView;

  @NonNull
  public final ShapeableImageView mapImageView;

  @NonNull
  public static TutorialTimlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialTimlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout params, and the root is added by
    // hand only if attachToParent is set. In that case parent must not be null.
    View root = inflater.inflate(R.layout.tutorial_timline, parent, false);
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

  private TutorialTimlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentImageView, @NonNull TextView descriptionTextView,
      @NonNull ImageView handImageView, @NonNull ShapeableImageView mapImageView) {
    this.rootView = rootView;
    this.contentImageView = contentImageView;
    this.descriptionTextView = descriptionTextView;
    this.handImageView = handImageView;
    this.mapImageView = mapImageView;
  }

  @NonNull
  public static TutorialTimlineBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.contentImageView;
      // The lookup searches below rootView. A view with this id but a type other than the
      // variable's fails with ClassCastException instead of reaching the null check.
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.handImageView;
      ImageView handImageView = ViewBindings.findChildViewById(rootView, id);
      if (handImageView == null) {
        break missingId;
      }

      id = R.id.mapImageView;
      ShapeableImageView mapImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapImageView == null) {
        break missingId;
      }

      return new TutorialTimlineBinding((ConstraintLayout) rootView, contentImageView,
          descriptionTextView, handImageView, mapImageView);
    }
    // getResourceName turns the int id left by the failed step into its full package:type/entry
    // name, so the exception names the missing view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
