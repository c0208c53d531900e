/*
 * Holds the two TextViews, btn_block and btn_delete, of one button_unfriend view tree with its
 * FrameLayout root. The inflate overloads produce the tree and hand it to bind, which resolves
 * both children by ID and builds the binding, or throws if either is absent.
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

public final class ButtonUnfriendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnBlock;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public static ButtonUnfriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonUnfriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params; the root joins the parent
    // afterwards, and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.button_unfriend, parent, false);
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

  private ButtonUnfriendBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBlock,
      @NonNull TextView btnDelete) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.btnDelete = btnDelete;
  }

  @NonNull
  public static ButtonUnfriendBinding bind(@NonNull View rootView) {
    int id;
    // btn_block is checked first, so if both views are missing only btn_block appears in the
    // exception message.
    missingId: {
      id = R.id.btn_block;
      TextView btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      return new ButtonUnfriendBinding((FrameLayout) rootView, btnBlock, btnDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
