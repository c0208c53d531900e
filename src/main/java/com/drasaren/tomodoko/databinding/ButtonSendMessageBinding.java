/*
 * Holds the single BounceImageButton of one button_send_message view tree next to its
 * ConstraintLayout root. The inflate overloads build the tree and pass it to bind, which finds
 * btn_send by ID or throws a NullPointerException carrying that ID's resource name.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class ButtonSendMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnSend;

  @NonNull
  public static ButtonSendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to the parent only on request; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.button_send_message, parent, false);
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

  private ButtonSendMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnSend) {
    this.rootView = rootView;
    this.btnSend = btnSend;
  }

  @NonNull
  public static ButtonSendMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_send;
      BounceImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type fails here with
      // a ClassCastException rather than the missing-ID exception.
      return new ButtonSendMessageBinding((ConstraintLayout) rootView, btnSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
