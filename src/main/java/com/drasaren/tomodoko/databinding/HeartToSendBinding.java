/*
 * Wraps the heart_to_send layout in a binding that holds only its root, a ConstraintLayout,
 * because the layout exposes no child views by id. Both inflate overloads end in bind, which
 * rejects a null view and casts the root.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drasaren.tomodoko.R;

public final class HeartToSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private HeartToSendBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartToSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartToSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the branch below adds the root by hand. Here parent
    // only shapes the root's layout params. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.heart_to_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartToSendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HeartToSendBinding((ConstraintLayout) rootView);
  }
}
