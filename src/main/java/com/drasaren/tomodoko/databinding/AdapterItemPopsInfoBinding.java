/*
 * Binds a layout with a ConstraintLayout root to its two TextViews, content and title. inflate
 * creates the views and bind fills the holder. If either id is absent, bind throws a
 * NullPointerException, so both public fields of a returned instance are non-null.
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

public final class AdapterItemPopsInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView titleTextView;

  private AdapterItemPopsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPopsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPopsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below only when attachToParent is
    // set, and then parent must not be null.
    View root = inflater.inflate(R.layout.adapter_item_pops_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPopsInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the code after the block. The order, contentTextView then
    // titleTextView, decides which id is reported when both are missing.
    missingId: {
      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // bind throws ClassCastException instead if the root view is not a ConstraintLayout.
      return new AdapterItemPopsInfoBinding((ConstraintLayout) rootView, contentTextView,
          titleTextView);
    }
    // Turns the int id into its resource name, so the NullPointerException says which view the
    // layout lacks, e.g. "com.drasaren.tomodoko:id/titleTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
