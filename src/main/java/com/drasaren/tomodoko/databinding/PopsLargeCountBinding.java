/*
 * Binds the pops_large_count layout, whose root is a LinearLayout rather than a ConstraintLayout.
 * The root holds three required ImageViews, digit0, digit1 and digit2. Inflate builds the tree and
 * delegates to bind. Bind finds the three children and returns the holder, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class PopsLargeCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * digit0, digit1 and digit2 are separate ImageViews that bind looks up by their own ids. No
   * ordering between them is enforced beyond the lookup order.
   */
  @NonNull
  public final ImageView digit0;

  @NonNull
  public final ImageView digit1;

  @NonNull
  public final ImageView digit2;

  private PopsLargeCountBinding(@NonNull LinearLayout rootView, @NonNull ImageView digit0,
      @NonNull ImageView digit1, @NonNull ImageView digit2) {
    this.rootView = rootView;
    this.digit0 = digit0;
    this.digit1 = digit1;
    this.digit2 = digit2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopsLargeCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopsLargeCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.pops_large_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopsLargeCountBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run digit0, then digit1, then digit2. If digit1 and digit2 are both absent, only
    // digit1 is reported.
    missingId: {
      id = R.id.digit0;
      ImageView digit0 = ViewBindings.findChildViewById(rootView, id);
      if (digit0 == null) {
        break missingId;
      }

      id = R.id.digit1;
      ImageView digit1 = ViewBindings.findChildViewById(rootView, id);
      if (digit1 == null) {
        break missingId;
      }

      id = R.id.digit2;
      ImageView digit2 = ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching getRoot's return type. A root of another type
      // throws ClassCastException once all three digits are found.
      return new PopsLargeCountBinding((LinearLayout) rootView, digit0, digit1, digit2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
