/*
 * Holds the moving_effect_animation layout, whose ConstraintLayout root must contain one ImageView
 * with id moving_effect. Inflate creates the tree and optionally attaches it, then delegates to
 * bind, which resolves that child or throws.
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

public final class MovingEffectAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView movingEffect;

  private MovingEffectAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView movingEffect) {
    this.rootView = rootView;
    this.movingEffect = movingEffect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovingEffectAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovingEffectAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent only supplies layout parameters here.
    // Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.moving_effect_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovingEffectAnimationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.moving_effect;
      ImageView movingEffect = ViewBindings.findChildViewById(rootView, id);
      if (movingEffect == null) {
        break missingId;
      }

      // The ConstraintLayout cast only happens once the ImageView lookup has succeeded. An
      // unexpected root type therefore shows up as ClassCastException here.
      return new MovingEffectAnimationBinding((ConstraintLayout) rootView, movingEffect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
