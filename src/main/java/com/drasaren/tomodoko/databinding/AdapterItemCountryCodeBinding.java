/*
 * Binds one adapter_item_country_code row: two TextViews found by id, and the root
 * ConstraintLayout, which is exposed twice, as the private rootView and as the public
 * countryCodeItemView. The inflate overloads create the row and pass it to bind, which fails with
 * the name of the first missing text view.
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

public final class AdapterItemCountryCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countryCode;

  /**
   * Refers to the same object as rootView; it is not a separate child.
   */
  @NonNull
  public final ConstraintLayout countryCodeItemView;

  @NonNull
  public final TextView countryName;

  private AdapterItemCountryCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countryCode, @NonNull ConstraintLayout countryCodeItemView,
      @NonNull TextView countryName) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.countryCodeItemView = countryCodeItemView;
    this.countryName = countryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the row as the return value. attachToParent true
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.adapter_item_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemCountryCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.countryCode;
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, so this step has no missing-view
      // check.
      ConstraintLayout countryCodeItemView = (ConstraintLayout) rootView;

      id = R.id.countryName;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      return new AdapterItemCountryCodeBinding((ConstraintLayout) rootView, countryCode,
          countryCodeItemView, countryName);
    }
    // id names countryCode or countryName, whichever was the first not found, and getResourceName
    // gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
