/*
 * Gives typed access to a personal-info row made of a content TextView and an icon ImageView
 * inside a ConstraintLayout. The two inflate overloads create the row from its layout resource and
 * delegate to bind. bind can also be called directly on an already inflated view. It checks the
 * text view before the icon and returns a binding only when both are found, so every field of a
 * returned instance is non-null.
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

public final class AdapterItemProfilePersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final ImageView iconImageView;

  private AdapterItemProfilePersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull ImageView iconImageView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.iconImageView = iconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemProfilePersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemProfilePersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the row's layout attributes be resolved against the parent
    // without adding it yet; adding is left to the branch below.
    View root = inflater.inflate(R.layout.adapter_item_profile_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemProfilePersonalInfoBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    missingId: {
      // The check order is content first, then icon, which fixes the id the exception names when
      // both are absent.
      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      return new AdapterItemProfilePersonalInfoBinding((ConstraintLayout) rootView, contentTextView,
          iconImageView);
    }
    // getResourceName makes the message show the id as a resource name rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
