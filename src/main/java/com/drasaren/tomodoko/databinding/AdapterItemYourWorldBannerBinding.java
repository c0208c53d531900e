/*
 * Binds the six named children of a row whose root is a ConstraintLayout: two images, a nested
 * layout and three texts. Both inflate overloads inflate the layout detached, optionally attach it
 * and then call bind. bind resolves each id in order and throws at the first missing view. Because
 * the constructor is private, any instance holds six non-null child references.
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

public final class AdapterItemYourWorldBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ImageView bgMapImageView;

  @NonNull
  public final ConstraintLayout countryLayout;

  @NonNull
  public final TextView countryTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this. The two ImageView parameters and the three TextView parameters could
   * each be swapped without a compile error, so keep the order in step with the call in bind.
   */
  private AdapterItemYourWorldBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull ImageView bgMapImageView,
      @NonNull ConstraintLayout countryLayout, @NonNull TextView countryTextView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.bgMapImageView = bgMapImageView;
    this.countryLayout = countryLayout;
    this.countryTextView = countryTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemYourWorldBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemYourWorldBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the row itself. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_your_world_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemYourWorldBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if arrowImageView and bgMapImageView resolve but countryLayout does not, id is
    // R.id.countryLayout at the break. The remaining three lookups are skipped, and only that id
    // is reported.
    missingId: {
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.bgMapImageView;
      ImageView bgMapImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgMapImageView == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      ConstraintLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.countryTextView;
      TextView countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. It throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new AdapterItemYourWorldBannerBinding((ConstraintLayout) rootView, arrowImageView,
          bgMapImageView, countryLayout, countryTextView, subtitleTextView, titleTextView);
    }
    // getResourceName converts the int id to its package:type/entry name. A missing view ends
    // binding with a NullPointerException, never a partly filled object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
