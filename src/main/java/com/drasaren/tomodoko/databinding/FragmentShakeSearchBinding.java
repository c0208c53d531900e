/*
 * Gives typed access to the two child views of the fragment_shake_search layout, a Lottie
 * animation view and a title TextView, under a FrameLayout root. inflate builds the views and
 * hands the root to bind. bind looks up the animation view first and then the title, and the first
 * one missing stops the lookup and raises an exception naming its id. The root must be a
 * FrameLayout, or the cast in bind fails after both lookups have succeeded.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;

public final class FragmentShakeSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView shakeSearchAnimateView;

  @NonNull
  public final TextView shakeTitle;

  private FragmentShakeSearchBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView shakeSearchAnimateView, @NonNull TextView shakeTitle) {
    this.rootView = rootView;
    this.shakeSearchAnimateView = shakeSearchAnimateView;
    this.shakeTitle = shakeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShakeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShakeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // params; attaching happens below on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shake_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShakeSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shakeSearchAnimateView;
      LottieAnimationView shakeSearchAnimateView = ViewBindings.findChildViewById(rootView, id);
      if (shakeSearchAnimateView == null) {
        break missingId;
      }

      id = R.id.shakeTitle;
      TextView shakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (shakeTitle == null) {
        break missingId;
      }

      return new FragmentShakeSearchBinding((FrameLayout) rootView, shakeSearchAnimateView,
          shakeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
