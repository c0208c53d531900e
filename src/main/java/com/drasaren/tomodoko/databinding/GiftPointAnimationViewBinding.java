/*
 * Binds gift_point_animation_view, whose root ConstraintLayout holds two text views,
 * giftPointTextView and titleTextView. inflate expands the layout and passes the root to bind.
 * bind looks up both IDs under the root and builds the holder only if both exist; otherwise it
 * throws a NullPointerException naming the missing one.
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

import com.drasaren.tomodoko.R;

public final class GiftPointAnimationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView giftPointTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this, so both views are non-null when stored.
   */
  private GiftPointAnimationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView giftPointTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.giftPointTextView = giftPointTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftPointAnimationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the root is added to it separately, and
   * only when attachToParent is true. That step needs a non-null parent.
   */
  @NonNull
  public static GiftPointAnimationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_point_animation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * giftPointTextView is checked first. If both views are missing, the message names
   * giftPointTextView, because the block is left before titleTextView is searched.
   */
  @NonNull
  public static GiftPointAnimationViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before the lookup so the error path can report it.
      id = R.id.giftPointTextView;
      TextView giftPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (giftPointTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new GiftPointAnimationViewBinding((ConstraintLayout) rootView, giftPointTextView,
          titleTextView);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
