/*
 * Binds the push_prompt_view layout, where only the background image has to be found by id. bind
 * checks that one child and then passes the root view twice. As a result, rootView and
 * descriptionLayout always refer to the same ConstraintLayout object. Any change made through
 * descriptionLayout therefore acts on the whole root that getRoot returns.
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

public final class PushPromptViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  /**
   * The same object as rootView, so hiding or resizing it hides or resizes the entire root.
   */
  @NonNull
  public final ConstraintLayout descriptionLayout;

  private PushPromptViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull ConstraintLayout descriptionLayout) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.descriptionLayout = descriptionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushPromptViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushPromptViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached to. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.push_prompt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushPromptViewBinding bind(@NonNull View rootView) {
    // Only background_image_view is looked up. If it is absent, the break leaves this id set for
    // the throw below.
    int id;
    missingId: {
      id = R.id.background_image_view;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      // The root layout doubles as the description layout.
      return new PushPromptViewBinding((ConstraintLayout) rootView, backgroundImageView,
          (ConstraintLayout) rootView);
    }
    // Reached only through the break, so id is always the background image's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
