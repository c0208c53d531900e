/*
 * Holds typed references into the adapter_item_gift layout: its root ConstraintLayout, a nested
 * ConstraintLayout, two TextViews and two ImageViews. inflate creates the tree from the layout
 * resource and delegates to bind, while bind alone can wrap a view inflated elsewhere. Either way
 * all five children must be present, or construction fails with a NullPointerException naming the
 * first missing id.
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

public final class AdapterItemGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView coinTextView;

  @NonNull
  public final ConstraintLayout contentBackground;

  @NonNull
  public final ImageView giftImageView;

  @NonNull
  public final ImageView selectedFrame;

  private AdapterItemGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull TextView coinTextView,
      @NonNull ConstraintLayout contentBackground, @NonNull ImageView giftImageView,
      @NonNull ImageView selectedFrame) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.coinTextView = coinTextView;
    this.contentBackground = contentBackground;
    this.giftImageView = giftImageView;
    this.selectedFrame = selectedFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as ConstraintLayout, narrowing ViewBinding's View return type so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static AdapterItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_gift, parent, false);
    // Attaching after inflation rather than through the inflater means the inflated root itself,
    // not parent, reaches bind and becomes what getRoot returns.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amount_text_view;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.coin_text_view;
      TextView coinTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinTextView == null) {
        break missingId;
      }

      id = R.id.content_background;
      ConstraintLayout contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      // Example: if only gift_image_view is absent, the first three lookups succeed, id becomes
      // R.id.gift_image_view, the break skips selected_frame, and the thrown message names
      // gift_image_view.
      id = R.id.gift_image_view;
      ImageView giftImageView = ViewBindings.findChildViewById(rootView, id);
      if (giftImageView == null) {
        break missingId;
      }

      id = R.id.selected_frame;
      ImageView selectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedFrame == null) {
        break missingId;
      }

      // Reached only when no lookup returned null, so every @NonNull field is non-null; the cast
      // requires a ConstraintLayout root.
      return new AdapterItemGiftBinding((ConstraintLayout) rootView, amountTextView, coinTextView,
          contentBackground, giftImageView, selectedFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
