/*
 * Binds the splash layout, holding its ConstraintLayout root, an ImageView and the TextView with
 * ID splash_version_code_text_view. inflate routes through bind, which looks up both children and
 * throws a NullPointerException naming the first missing one.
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

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final TextView splashVersionCodeTextView;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView splashImage,
      @NonNull TextView splashVersionCodeTextView) {
    this.rootView = rootView;
    this.splashImage = splashImage;
    this.splashVersionCodeTextView = splashVersionCodeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    // A true attachToParent requires a non-null parent. The inflated view is added after inflation
    // as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource IDs are snake_case while the fields are camelCase. splash_image fills
      // splashImage and splash_version_code_text_view fills splashVersionCodeTextView, so a search
      // for either view in the layout must use the ID form.
      id = R.id.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.splash_version_code_text_view;
      TextView splashVersionCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (splashVersionCodeTextView == null) {
        break missingId;
      }

      return new FragmentSplashBinding((ConstraintLayout) rootView, splashImage,
          splashVersionCodeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
