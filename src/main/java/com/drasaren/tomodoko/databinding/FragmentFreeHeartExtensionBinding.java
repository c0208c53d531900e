/*
 * Inflates or binds the fragment_free_heart_extension layout and keeps typed references to six of
 * its views, including a LottieAnimationView and a BounceTextButton. Both inflate overloads pass
 * through bind, which finds each view in a fixed order and builds the binding only if all six
 * exist. Otherwise it throws a NullPointerException naming the first missing id. The root must be
 * a ConstraintLayout, since bind casts it.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentFreeHeartExtensionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activatedTextView;

  @NonNull
  public final BounceTextButton btnOk;

  @NonNull
  public final LottieAnimationView extensionAnimationTop;

  @NonNull
  public final LinearLayout previewLayout;

  @NonNull
  public final TextView promotionMessageTextView;

  @NonNull
  public final TextView refillCountdownMessage;

  /**
   * Only bind calls this, after checking each view, so the fields start non-null and stay that
   * way.
   */
  private FragmentFreeHeartExtensionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activatedTextView, @NonNull BounceTextButton btnOk,
      @NonNull LottieAnimationView extensionAnimationTop, @NonNull LinearLayout previewLayout,
      @NonNull TextView promotionMessageTextView, @NonNull TextView refillCountdownMessage) {
    this.rootView = rootView;
    this.activatedTextView = activatedTextView;
    this.btnOk = btnOk;
    this.extensionAnimationTop = extensionAnimationTop;
    this.previewLayout = previewLayout;
    this.promotionMessageTextView = promotionMessageTextView;
    this.refillCountdownMessage = refillCountdownMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeHeartExtensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the layout's own root for bind, then
   * attaches it by hand. parent must be non-null whenever attachToParent is true, or addView fails
   * with a NullPointerException.
   */
  @NonNull
  public static FragmentFreeHeartExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_free_heart_extension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeHeartExtensionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Lookups run in this order and stop at the first null, so if both btn_ok and
    // refill_countdown_message were missing, only btn_ok would be reported.
    missingId: {
      id = R.id.activated_text_view;
      TextView activatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (activatedTextView == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      BounceTextButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.extension_animation_top;
      LottieAnimationView extensionAnimationTop = ViewBindings.findChildViewById(rootView, id);
      if (extensionAnimationTop == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      LinearLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.promotion_message_text_view;
      TextView promotionMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (promotionMessageTextView == null) {
        break missingId;
      }

      id = R.id.refill_countdown_message;
      TextView refillCountdownMessage = ViewBindings.findChildViewById(rootView, id);
      if (refillCountdownMessage == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new FragmentFreeHeartExtensionBinding((ConstraintLayout) rootView, activatedTextView,
          btnOk, extensionAnimationTop, previewLayout, promotionMessageTextView,
          refillCountdownMessage);
    }
    // Resolves the id recorded by the last lookup that ran, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
