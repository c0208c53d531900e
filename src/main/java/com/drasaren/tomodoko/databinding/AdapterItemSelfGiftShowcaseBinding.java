/*
 * Binds the self gift showcase item layout's nine child views, among them a nested RecyclerView
 * and a BounceImageButton, to typed fields. inflate creates
 * R.layout.adapter_item_self_gift_showcase and optionally attaches it, then passes the root to
 * bind. bind searches the tree for each ID in turn and either constructs the binding with every
 * view or throws a NullPointerException naming the first ID it could not find. Fields are final
 * and non-null once a binding exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class AdapterItemSelfGiftShowcaseBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCoin;

  @NonNull
  public final BounceImageButton btnInfo;

  @NonNull
  public final TextView heartCountTextView;

  @NonNull
  public final ImageView heartImageView;

  @NonNull
  public final ConstraintLayout heartLayout;

  @NonNull
  public final TextView popularPointTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Private; bind is the sole caller and passes only views it has found.
   */
  private AdapterItemSelfGiftShowcaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCoin, @NonNull BounceImageButton btnInfo,
      @NonNull TextView heartCountTextView, @NonNull ImageView heartImageView,
      @NonNull ConstraintLayout heartLayout, @NonNull TextView popularPointTextView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.btnCoin = btnCoin;
    this.btnInfo = btnInfo;
    this.heartCountTextView = heartCountTextView;
    this.heartImageView = heartImageView;
    this.heartLayout = heartLayout;
    this.popularPointTextView = popularPointTextView;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemSelfGiftShowcaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout root's own layout_* attributes take effect only once a
    // container adds and measures it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSelfGiftShowcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching is kept separate so this call
    // returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.adapter_item_self_gift_showcase, parent, false);
    // With attachToParent true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemSelfGiftShowcaseBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The first failed check jumps out of this block with id set to that view's ID; a complete
    // pass returns from within the block.
    missingId: {
      id = R.id.btn_coin;
      TextView btnCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnCoin == null) {
        break missingId;
      }

      id = R.id.btn_info;
      // This ID must name a BounceImageButton; a view of another class fails with a
      // ClassCastException here rather than being reported as missing.
      BounceImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.heart_count_textView;
      TextView heartCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (heartCountTextView == null) {
        break missingId;
      }

      id = R.id.heart_image_view;
      ImageView heartImageView = ViewBindings.findChildViewById(rootView, id);
      if (heartImageView == null) {
        break missingId;
      }

      id = R.id.heart_layout;
      ConstraintLayout heartLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartLayout == null) {
        break missingId;
      }

      id = R.id.popular_point_textView;
      TextView popularPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (popularPointTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // All nine views have been found by this point; the cast of rootView is the last requirement
      // on the input.
      return new AdapterItemSelfGiftShowcaseBinding((ConstraintLayout) rootView, btnCoin, btnInfo,
          heartCountTextView, heartImageView, heartLayout, popularPointTextView, recyclerView,
          titleTextView, topPanel);
    }
    // For example, if btn_coin through heart_layout exist but popular_point_textView does not, the
    // message ends with a name of the form package:id/popular_point_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
