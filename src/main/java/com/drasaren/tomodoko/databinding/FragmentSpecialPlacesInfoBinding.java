/*
 * Binds the special places info layout: its ConstraintLayout root, two BounceTextButton views, an
 * ImageView and a title TextView. The inflate overloads inflate fragment_special_places_info and
 * pass the result to bind. bind fetches the four children in field order and throws a
 * NullPointerException naming the first one it cannot find.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentSpecialPlacesInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnNext;

  @NonNull
  public final BounceTextButton btnSkip;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  private FragmentSpecialPlacesInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnNext, @NonNull BounceTextButton btnSkip,
      @NonNull ImageView imageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialPlacesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialPlacesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand afterwards so that the view handed to bind is the layout root
    // itself, not the parent that LayoutInflater returns when attaching.
    View root = inflater.inflate(R.layout.fragment_special_places_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialPlacesInfoBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break skips the return, and id still holds that view's ID. For
    // example, if btnSkip is absent the error names btnSkip, whether or not imageView and
    // titleTextView exist.
    missingId: {
      id = R.id.btnNext;
      BounceTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      BounceTextButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; anything else throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentSpecialPlacesInfoBinding((ConstraintLayout) rootView, btnNext, btnSkip,
          imageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
