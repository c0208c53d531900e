/*
 * Holds the TextView btn_unblock found in one button_unblock view tree, whose root is a
 * FrameLayout. inflate builds the tree, and bind finds the child by ID and either wraps both or
 * throws naming the missing ID.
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

import com.drasaren.tomodoko.R;

public final class ButtonUnblockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnUnblock;

  @NonNull
  public static ButtonUnblockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonUnblockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added with addView after
    // an unattached inflate.
    View root = inflater.inflate(R.layout.button_unblock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private ButtonUnblockBinding(@NonNull FrameLayout rootView, @NonNull TextView btnUnblock) {
    this.rootView = rootView;
    this.btnUnblock = btnUnblock;
  }

  @NonNull
  public static ButtonUnblockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_unblock;
      TextView btnUnblock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnblock == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout for this cast to succeed.
      return new ButtonUnblockBinding((FrameLayout) rootView, btnUnblock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
