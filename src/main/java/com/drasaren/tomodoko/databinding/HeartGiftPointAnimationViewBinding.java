/*
 * Binds heart_gift_point_animation_view, a ConstraintLayout root with the text views
 * giftPointTextView and titleTextView. inflate expands the layout and passes the root to bind.
 * bind returns a holder only when both IDs are found under that root. These IDs also appear in
 * gift_point_animation_view, but each bind searches only the root it is given, so the two layouts
 * do not interfere.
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

public final class HeartGiftPointAnimationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView giftPointTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private HeartGiftPointAnimationViewBinding(@NonNull ConstraintLayout rootView,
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
  public static HeartGiftPointAnimationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout params come from parent while inflating; attaching happens through addView afterwards,
   * and only when attachToParent is true. A null parent then throws.
   */
  @NonNull
  public static HeartGiftPointAnimationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.heart_gift_point_animation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks giftPointTextView and then titleTextView, and stops at the first that is absent.
   * Example: with giftPointTextView found and titleTextView missing, id ends as
   * R.id.titleTextView, and that is the view the exception names.
   */
  @NonNull
  public static HeartGiftPointAnimationViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Assigning id here, before the lookup, is what lets the code after the block know which
      // view failed.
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

      // ClassCastException results if the root is not a ConstraintLayout.
      return new HeartGiftPointAnimationViewBinding((ConstraintLayout) rootView, giftPointTextView,
          titleTextView);
    }
    // Converts the integer ID into its resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
