/*
 * Wraps a title row layout whose only bound view is its ConstraintLayout root. bind therefore
 * needs no child lookups; it only checks the root for null and casts it.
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

public final class AdapterItemAddFirstFriendLocalContactTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public static AdapterItemAddFirstFriendLocalContactTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemAddFirstFriendLocalContactTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_add_first_friend_local_contact_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemAddFirstFriendLocalContactTitleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static AdapterItemAddFirstFriendLocalContactTitleBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be stored and getRoot
    // would return null despite its NonNull contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException.
    return new AdapterItemAddFirstFriendLocalContactTitleBinding((ConstraintLayout) rootView);
  }
}
