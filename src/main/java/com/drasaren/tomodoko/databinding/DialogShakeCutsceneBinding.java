package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;

/**
 * Binding for dialog_shake_cutscene, with the views its callers use.
 */
public final class DialogShakeCutsceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView shakeCutsceneAnimateView;

  private DialogShakeCutsceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView shakeCutsceneAnimateView) {
    this.rootView = rootView;
    this.shakeCutsceneAnimateView = shakeCutsceneAnimateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShakeCutsceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShakeCutsceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shake_cutscene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShakeCutsceneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shakeCutsceneAnimateView;
      LottieAnimationView shakeCutsceneAnimateView = ViewBindings.findChildViewById(rootView, id);
      if (shakeCutsceneAnimateView == null) {
        break missingId;
      }

      return new DialogShakeCutsceneBinding((ConstraintLayout) rootView, shakeCutsceneAnimateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
