/*
 * Binds the three views of the view-history tutorial layout, a button image, a description text
 * and a hand image, to final fields of one object. inflate builds the layout and hands its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind looks the views up in order
 * and throws on the first one missing, so an instance exists only with all three found.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class DatingProfileViewHistoryTutorialBinding implements ViewBinding {
  /**
   * Returned by getRoot; it comes from bind's cast of the given root, so the layout's root element
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnViewHistory;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView handImageView;

  private DatingProfileViewHistoryTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnViewHistory, @NonNull TextView descriptionTextView,
      @NonNull ImageView handImageView) {
    this.rootView = rootView;
    this.btnViewHistory = btnViewHistory;
    this.descriptionTextView = descriptionTextView;
    this.handImageView = handImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingProfileViewHistoryTutorialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingProfileViewHistoryTutorialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while the layout root,
    // not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.dating_profile_view_history_tutorial, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingProfileViewHistoryTutorialBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds the missing view's id.
    int id;
    missingId: {
      id = R.id.btnViewHistory;
      ImageView btnViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnViewHistory == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.handImageView;
      ImageView handImageView = ViewBindings.findChildViewById(rootView, id);
      if (handImageView == null) {
        break missingId;
      }

      return new DatingProfileViewHistoryTutorialBinding((ConstraintLayout) rootView, btnViewHistory,
          descriptionTextView, handImageView);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
