/*
 * Binds the adapter_item_privacy_policy_for_products layout, a ConstraintLayout root with a single
 * required TextView. inflate builds the view tree and delegates to bind. bind looks up that
 * TextView and either wraps both views or throws an exception naming the missing id.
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

public final class AdapterItemPrivacyPolicyForProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView privacyPolicyAndTermsOfUseTextView;

  private AdapterItemPrivacyPolicyForProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView privacyPolicyAndTermsOfUseTextView) {
    this.rootView = rootView;
    this.privacyPolicyAndTermsOfUseTextView = privacyPolicyAndTermsOfUseTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPrivacyPolicyForProductsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so no parent-based layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPrivacyPolicyForProductsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_privacy_policy_for_products, parent, false);
    if (attachToParent) {
      // Attached after inflation rather than by the inflater, so bind still gets the inflated
      // root; parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPrivacyPolicyForProductsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.privacy_policy_and_terms_of_use_text_view;
      // With one child there is one failure case: if this lookup is null, the exception below
      // names privacy_policy_and_terms_of_use_text_view.
      TextView privacyPolicyAndTermsOfUseTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyAndTermsOfUseTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new AdapterItemPrivacyPolicyForProductsBinding((ConstraintLayout) rootView,
          privacyPolicyAndTermsOfUseTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
