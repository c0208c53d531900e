/*
 * Binds the AppLovin banner-as-native layout, a ConstraintLayout root with a countdown cancel
 * TextView, a RelativeLayout container and a sponsored label TextView. bind resolves the three
 * children in that order, stops at the first id that is absent and throws a NullPointerException
 * naming it. Otherwise it casts the root and builds the binding. Both inflate overloads create the
 * tree unattached and pass it to bind, so bind is the single place the views are resolved.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

/**
 * Binding for applovin_banner_as_native_layout. adsNativeMainIv is typed as a RelativeLayout, and
 * adsCountdownCancelButton as a TextView.
 */
public final class ApplovinBannerAsNativeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only TextView members are reachable on this field without a cast.
   */
  @NonNull
  public final TextView adsCountdownCancelButton;

  @NonNull
  public final RelativeLayout adsNativeMainIv;

  @NonNull
  public final TextView adsNativeSponsoredTv;

  private ApplovinBannerAsNativeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adsCountdownCancelButton, @NonNull RelativeLayout adsNativeMainIv,
      @NonNull TextView adsNativeSponsoredTv) {
    this.rootView = rootView;
    this.adsCountdownCancelButton = adsCountdownCancelButton;
    this.adsNativeMainIv = adsNativeMainIv;
    this.adsNativeSponsoredTv = adsNativeSponsoredTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplovinBannerAsNativeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplovinBannerAsNativeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and a null parent with attachToParent true fails at
    // the addView call.
    View root = inflater.inflate(R.layout.applovin_banner_as_native_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplovinBannerAsNativeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the error message: if ads_countdown_cancel_button is absent, the
      // exception names it even when later ids are also missing.
      id = R.id.ads_countdown_cancel_button;
      TextView adsCountdownCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (adsCountdownCancelButton == null) {
        break missingId;
      }

      id = R.id.adsNativeMainIv;
      // A view under adsNativeMainIv that is not a RelativeLayout or a subclass of it fails this
      // assignment with a ClassCastException.
      RelativeLayout adsNativeMainIv = ViewBindings.findChildViewById(rootView, id);
      if (adsNativeMainIv == null) {
        break missingId;
      }

      id = R.id.adsNativeSponsoredTv;
      TextView adsNativeSponsoredTv = ViewBindings.findChildViewById(rootView, id);
      if (adsNativeSponsoredTv == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ApplovinBannerAsNativeLayoutBinding((ConstraintLayout) rootView,
          adsCountdownCancelButton, adsNativeMainIv, adsNativeSponsoredTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
