/*
 * Binds the tutorial_modify_places layout, a ConstraintLayout root with an ImageView
 * (content_image_view) and two TextViews (subtitle_text_view, title_text_view). inflate builds the
 * tree from that layout and passes its root to bind. bind finds the three children in that order
 * and returns them in a binding, or throws a NullPointerException naming the first absent id.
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

public final class TutorialModifyPlacesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private TutorialModifyPlacesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.contentImageView = contentImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialModifyPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialModifyPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent, which bind
    // needs. Attaching then happens through addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tutorial_modify_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialModifyPlacesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Ids such as content_image_view and title_text_view are also used by other layouts, but
      // each lookup searches only under rootView, so a view with the same id in another tree is
      // not picked up.
      id = R.id.content_image_view;
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new TutorialModifyPlacesBinding((ConstraintLayout) rootView, contentImageView,
          subtitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
