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
import com.drasaren.tomodoko.ui.component.BounceImageButton;

/**
 * Holds the root of week_selector, its two navigation buttons and the interval text. All are
 * required and non-null after bind.
 */
public final class WeekSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnNext;

  @NonNull
  public final BounceImageButton btnPrev;

  @NonNull
  public final TextView weekIntervalTextView;

  /**
   * Inflate week selector binding.
   *
   * @param inflater the inflater
   * @return the week selector binding
   */
  @NonNull
  public static WeekSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate week selector binding.
   *
   * @param inflater   the inflater
   * @param parent     the parent
   * @param attachToParent whether to add the inflated view to the parent
   * @return the week selector binding
   */
  @NonNull
  public static WeekSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is added by hand below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.week_selector, parent, false);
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

  private WeekSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull BounceImageButton btnNext,
      @NonNull BounceImageButton btnPrev, @NonNull TextView weekIntervalTextView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.weekIntervalTextView = weekIntervalTextView;
  }

  /**
   * Bind week selector binding.
   *
   * @param rootView the root view
   * @return the week selector binding
   */
  @NonNull
  public static WeekSelectorBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The ids here are snake_case while the fields are camelCase. The error message therefore
      // reads "com.drasaren.tomodoko:id/btn_next", not the field name.
      id = R.id.btn_next;
      // A view of another class under this id throws ClassCastException instead of being reported
      // as missing.
      BounceImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      BounceImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.weekIntervalTextView;
      TextView weekIntervalTextView = ViewBindings.findChildViewById(rootView, id);
      if (weekIntervalTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new WeekSelectorBinding((ConstraintLayout) rootView, btnNext, btnPrev,
          weekIntervalTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
