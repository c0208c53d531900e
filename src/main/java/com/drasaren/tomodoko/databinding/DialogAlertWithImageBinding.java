/*
 * Wraps the inflated dialog_alert_with_image layout and keeps direct references to its title,
 * body, decorative image and two bounce buttons, so callers do not have to search the view tree
 * themselves. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * every child by ID and creates the instance only when all five are present. The fields are final,
 * so a binding always points at the views it was first bound to, and getRoot returns the
 * ConstraintLayout that holds them.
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

public final class DialogAlertWithImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final BounceTextButton btnNegative;

  @NonNull
  public final BounceTextButton btnPositive;

  @NonNull
  public final ImageView decoImageView;

  @NonNull
  public final TextView titleTextView;

  private DialogAlertWithImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyTextView, @NonNull BounceTextButton btnNegative,
      @NonNull BounceTextButton btnPositive, @NonNull ImageView decoImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.decoImageView = decoImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_width and layout_height attributes are not turned
    // into LayoutParams and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching is always false
    // here and is done by hand below, so when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_alert_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertWithImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labeled block
    // leaves id naming the first view that was not found. The order checked is body, negative,
    // positive, image, title.
    missingId: {
      id = R.id.body_text_view;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      BounceTextButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      BounceTextButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.deco_image_view;
      ImageView decoImageView = ViewBindings.findChildViewById(rootView, id);
      if (decoImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogAlertWithImageBinding((ConstraintLayout) rootView, bodyTextView, btnNegative,
          btnPositive, decoImageView, titleTextView);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if only the
    // title is missing, id still holds R.id.title_text_view and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
