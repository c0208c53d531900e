/*
 * Binds the small fragment_feature_promotion_page layout: a ConstraintLayout root with a detail
 * button, an image and two text views. Both inflate overloads end in bind, which looks up the four
 * ids in order. bind returns the holder only when all four exist, and otherwise throws naming the
 * first missing one.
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

public final class FragmentFeaturePromotionPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stored as BounceTextButton, so btn_detail in the layout must be that class or a subclass.
   */
  @NonNull
  public final BounceTextButton btnDetail;

  @NonNull
  public final ImageView featureImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private. Only bind constructs it, after confirming each of the four children.
   */
  private FragmentFeaturePromotionPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnDetail, @NonNull ImageView featureImageView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.featureImageView = featureImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeaturePromotionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeaturePromotionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root, which bind then
    // searches.
    View root = inflater.inflate(R.layout.fragment_feature_promotion_page, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent true calls addView on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeaturePromotionPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Four ordered checks. For example, if subtitle_textView is absent, the first two pass and the
    // break leaves id at R.id.subtitle_textView for the message.
    missingId: {
      id = R.id.btn_detail;
      BounceTextButton btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.feature_imageView;
      ImageView featureImageView = ViewBindings.findChildViewById(rootView, id);
      if (featureImageView == null) {
        break missingId;
      }

      id = R.id.subtitle_textView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type throws ClassCastException.
      return new FragmentFeaturePromotionPageBinding((ConstraintLayout) rootView, btnDetail,
          featureImageView, subtitleTextView, titleTextView);
    }
    // Reports the missing id by its resource name rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
