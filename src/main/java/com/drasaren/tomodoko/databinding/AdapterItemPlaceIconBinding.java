/*
 * Binds the adapter_item_place_icon layout to three typed fields: a BffCheckBox, an icon ImageView
 * and a name TextView under a ConstraintLayout root. Both inflate overloads hand the inflated root
 * to bind. bind looks the ids up in the order checkbox, iconImageView, nameTextView, and throws a
 * NullPointerException naming the first one missing. On success it builds an instance with all
 * three set.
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
import com.drasaren.tomodoko.ui.component.BffCheckBox;

public final class AdapterItemPlaceIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as the app's own BffCheckBox type, so a view with this id must be that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final BffCheckBox checkbox;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView nameTextView;

  private AdapterItemPlaceIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull BffCheckBox checkbox, @NonNull ImageView iconImageView,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.iconImageView = iconImageView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPlaceIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPlaceIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item root; the parent, when given, still
    // supplies layout params, and attaching afterwards requires it non-null.
    View root = inflater.inflate(R.layout.adapter_item_place_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPlaceIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the error code below; id then holds the first
    // missing view's id.
    missingId: {
      id = R.id.checkbox;
      BffCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is applied only here, after all three children were
      // found.
      return new AdapterItemPlaceIconBinding((ConstraintLayout) rootView, checkbox, iconImageView,
          nameTextView);
    }
    // Turns the id into its resource name, so a missing name view gives a message ending in
    // id/nameTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
