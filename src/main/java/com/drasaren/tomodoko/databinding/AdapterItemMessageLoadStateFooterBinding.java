/*
 * Binds the adapter_item_message_load_state_footer layout, whose root is a LinearLayout, to a
 * BounceImageButton, a text view and a LottieAnimationView. inflate builds the tree and passes it
 * to bind; bind checks btnRetry, errorMessageTextView and loadingProgress in that order and throws
 * a NullPointerException naming the first id it cannot find. The binding only holds these
 * references and sets no visibility or animation state on them.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class AdapterItemMessageLoadStateFooterBinding implements ViewBinding {
  /**
   * LinearLayout because bind casts the root view to that type; getRoot returns the same type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BounceImageButton btnRetry;

  @NonNull
  public final TextView errorMessageTextView;

  @NonNull
  public final LottieAnimationView loadingProgress;

  private AdapterItemMessageLoadStateFooterBinding(@NonNull LinearLayout rootView,
      @NonNull BounceImageButton btnRetry, @NonNull TextView errorMessageTextView,
      @NonNull LottieAnimationView loadingProgress) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.errorMessageTextView = errorMessageTextView;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMessageLoadStateFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMessageLoadStateFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only shapes layout params; with attachToParent true the
    // root is added next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.adapter_item_message_load_state_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMessageLoadStateFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnRetry;
      BounceImageButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.errorMessageTextView;
      TextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTextView == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new AdapterItemMessageLoadStateFooterBinding((LinearLayout) rootView, btnRetry,
          errorMessageTextView, loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
