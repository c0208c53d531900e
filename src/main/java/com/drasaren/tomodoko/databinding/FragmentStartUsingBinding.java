/*
 * Binds the start-using layout: a ConstraintLayout root and five children, including a
 * BounceTextButton, a CardView and an inner ConstraintLayout. Both inflate overloads end in bind,
 * which resolves the children in field order, casts the root and builds the holder. A missing
 * child stops bind with a NullPointerException naming that child's resource, so no partly filled
 * binding is ever returned.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentStartUsingBinding implements ViewBinding {
  /**
   * rootView is private and exposed only through getRoot. mainContent is a separate
   * ConstraintLayout found by ID inside it, not the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptTermsAndPrivacyPolicy;

  @NonNull
  public final BounceTextButton btnStart;

  @NonNull
  public final ImageView cityDecoImageView;

  @NonNull
  public final CardView logoCardView;

  @NonNull
  public final ConstraintLayout mainContent;

  private FragmentStartUsingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acceptTermsAndPrivacyPolicy, @NonNull BounceTextButton btnStart,
      @NonNull ImageView cityDecoImageView, @NonNull CardView logoCardView,
      @NonNull ConstraintLayout mainContent) {
    this.rootView = rootView;
    this.acceptTermsAndPrivacyPolicy = acceptTermsAndPrivacyPolicy;
    this.btnStart = btnStart;
    this.cityDecoImageView = cityDecoImageView;
    this.logoCardView = logoCardView;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartUsingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left unattached and receives no layout params from a
    // parent; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartUsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_start_using, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartUsingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and the first failure wins. If both
    // btnStart and logoCardView are absent, the break happens with id set to R.id.btnStart, so
    // only btnStart appears in the message.
    missingId: {
      id = R.id.acceptTermsAndPrivacyPolicy;
      TextView acceptTermsAndPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsAndPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnStart;
      BounceTextButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cityDecoImageView;
      ImageView cityDecoImageView = ViewBindings.findChildViewById(rootView, id);
      if (cityDecoImageView == null) {
        break missingId;
      }

      id = R.id.logoCardView;
      CardView logoCardView = ViewBindings.findChildViewById(rootView, id);
      if (logoCardView == null) {
        break missingId;
      }

      id = R.id.mainContent;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      return new FragmentStartUsingBinding((ConstraintLayout) rootView,
          acceptTermsAndPrivacyPolicy, btnStart, cityDecoImageView, logoCardView, mainContent);
    }
    // getResourceName throws Resources.NotFoundException if id is not known to the view's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
