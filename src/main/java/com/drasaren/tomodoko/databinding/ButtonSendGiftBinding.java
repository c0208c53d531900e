/*
 * Holds the Lottie animation view and the text view found inside one button_send_gift view tree,
 * with the root kept as a ConstraintLayout. The inflate overloads build the tree and call bind,
 * which resolves both children by ID before constructing the binding, or throws naming the first
 * one it could not find.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;

public final class ButtonSendGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView buttonAnimation;

  @NonNull
  public final TextView sendButtonTextView;

  @NonNull
  public static ButtonSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonSendGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params during inflation; the root is attached by
    // addView only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.button_send_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ButtonSendGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView buttonAnimation, @NonNull TextView sendButtonTextView) {
    this.rootView = rootView;
    this.buttonAnimation = buttonAnimation;
    this.sendButtonTextView = sendButtonTextView;
  }

  @NonNull
  public static ButtonSendGiftBinding bind(@NonNull View rootView) {
    int id;
    // If button_animation is found but send_button_text_view is not, id already holds
    // send_button_text_view when the block is left, and that name goes into the exception.
    missingId: {
      id = R.id.button_animation;
      LottieAnimationView buttonAnimation = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnimation == null) {
        break missingId;
      }

      id = R.id.send_button_text_view;
      TextView sendButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendButtonTextView == null) {
        break missingId;
      }

      return new ButtonSendGiftBinding((ConstraintLayout) rootView, buttonAnimation,
          sendButtonTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
