/*
 * Binds the views of the adapter_item_multi_media_self layout to typed final fields, so callers
 * reach them without repeated id lookups. Callers either inflate the layout through one of the two
 * inflate overloads or pass an already inflated root to bind. Both paths end in bind, which
 * resolves every required id under the root and hands the views to the private constructor. If any
 * id cannot be found, construction stops with a NullPointerException naming that id. As a result,
 * a returned instance always has all eighteen child fields non-null.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.chat.component.MediaMessageThumbnail;

/**
 * Instances only hold references: every field is final and set once in the constructor, which is
 * private, so bind is the only way to obtain one.
 */
public final class AdapterItemMultiMediaSelfBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout horizontalLinearLayout0;

  @NonNull
  public final LinearLayout horizontalLinearLayout1;

  @NonNull
  public final LinearLayout horizontalLinearLayout2;

  @NonNull
  public final LinearLayout horizontalLinearLayout3;

  @NonNull
  public final LinearLayout horizontalLinearLayout4;

  @NonNull
  public final ImageView messageStatusImageView;

  @NonNull
  public final TextView messageTextView;

  /**
   * thumbnail0 through thumbnail9 are ten separate fields rather than an array, so code that walks
   * all thumbnails must name each field.
   */
  @NonNull
  public final MediaMessageThumbnail thumbnail0;

  @NonNull
  public final MediaMessageThumbnail thumbnail1;

  @NonNull
  public final MediaMessageThumbnail thumbnail2;

  @NonNull
  public final MediaMessageThumbnail thumbnail3;

  @NonNull
  public final MediaMessageThumbnail thumbnail4;

  @NonNull
  public final MediaMessageThumbnail thumbnail5;

  @NonNull
  public final MediaMessageThumbnail thumbnail6;

  @NonNull
  public final MediaMessageThumbnail thumbnail7;

  @NonNull
  public final MediaMessageThumbnail thumbnail8;

  @NonNull
  public final MediaMessageThumbnail thumbnail9;

  @NonNull
  public final LinearLayout verticalLinearLayout;

  /**
   * Stores the arguments unchanged with no null checks of its own; it relies on bind having
   * rejected any missing view before calling it.
   */
  private AdapterItemMultiMediaSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout horizontalLinearLayout0, @NonNull LinearLayout horizontalLinearLayout1,
      @NonNull LinearLayout horizontalLinearLayout2, @NonNull LinearLayout horizontalLinearLayout3,
      @NonNull LinearLayout horizontalLinearLayout4, @NonNull ImageView messageStatusImageView,
      @NonNull TextView messageTextView, @NonNull MediaMessageThumbnail thumbnail0,
      @NonNull MediaMessageThumbnail thumbnail1, @NonNull MediaMessageThumbnail thumbnail2,
      @NonNull MediaMessageThumbnail thumbnail3, @NonNull MediaMessageThumbnail thumbnail4,
      @NonNull MediaMessageThumbnail thumbnail5, @NonNull MediaMessageThumbnail thumbnail6,
      @NonNull MediaMessageThumbnail thumbnail7, @NonNull MediaMessageThumbnail thumbnail8,
      @NonNull MediaMessageThumbnail thumbnail9, @NonNull LinearLayout verticalLinearLayout) {
    this.rootView = rootView;
    this.horizontalLinearLayout0 = horizontalLinearLayout0;
    this.horizontalLinearLayout1 = horizontalLinearLayout1;
    this.horizontalLinearLayout2 = horizontalLinearLayout2;
    this.horizontalLinearLayout3 = horizontalLinearLayout3;
    this.horizontalLinearLayout4 = horizontalLinearLayout4;
    this.messageStatusImageView = messageStatusImageView;
    this.messageTextView = messageTextView;
    this.thumbnail0 = thumbnail0;
    this.thumbnail1 = thumbnail1;
    this.thumbnail2 = thumbnail2;
    this.thumbnail3 = thumbnail3;
    this.thumbnail4 = thumbnail4;
    this.thumbnail5 = thumbnail5;
    this.thumbnail6 = thumbnail6;
    this.thumbnail7 = thumbnail7;
    this.thumbnail8 = thumbnail8;
    this.thumbnail9 = thumbnail9;
    this.verticalLinearLayout = verticalLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMultiMediaSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMultiMediaSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so LayoutInflater returns the item's own root instead of the
    // parent. A non-null parent is still used to build suitable layout params for that root.
    View root = inflater.inflate(R.layout.adapter_item_multi_media_self, parent, false);
    // Attaching is done by hand after inflation; passing attachToParent true with a null parent
    // fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMultiMediaSelfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block so that after any break it still holds the id of
    // the view that was not found, which the code after the block turns into the message.
    missingId: {
      // Lookups run in field order and stop at the first miss: if both thumbnail3 and thumbnail7
      // are absent, only thumbnail3 is reported.
      id = R.id.horizontalLinearLayout0;
      // The declared type fixes the generic result of findChildViewById; a view with this id but
      // of another type throws ClassCastException here instead of taking the null branch.
      LinearLayout horizontalLinearLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinearLayout0 == null) {
        break missingId;
      }

      id = R.id.horizontalLinearLayout1;
      LinearLayout horizontalLinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinearLayout1 == null) {
        break missingId;
      }

      id = R.id.horizontalLinearLayout2;
      LinearLayout horizontalLinearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinearLayout2 == null) {
        break missingId;
      }

      id = R.id.horizontalLinearLayout3;
      LinearLayout horizontalLinearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinearLayout3 == null) {
        break missingId;
      }

      id = R.id.horizontalLinearLayout4;
      LinearLayout horizontalLinearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinearLayout4 == null) {
        break missingId;
      }

      id = R.id.messageStatusImageView;
      ImageView messageStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusImageView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.thumbnail0;
      MediaMessageThumbnail thumbnail0 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail0 == null) {
        break missingId;
      }

      id = R.id.thumbnail1;
      MediaMessageThumbnail thumbnail1 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail1 == null) {
        break missingId;
      }

      id = R.id.thumbnail2;
      MediaMessageThumbnail thumbnail2 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail2 == null) {
        break missingId;
      }

      id = R.id.thumbnail3;
      MediaMessageThumbnail thumbnail3 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail3 == null) {
        break missingId;
      }

      id = R.id.thumbnail4;
      MediaMessageThumbnail thumbnail4 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail4 == null) {
        break missingId;
      }

      id = R.id.thumbnail5;
      MediaMessageThumbnail thumbnail5 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail5 == null) {
        break missingId;
      }

      id = R.id.thumbnail6;
      MediaMessageThumbnail thumbnail6 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail6 == null) {
        break missingId;
      }

      id = R.id.thumbnail7;
      MediaMessageThumbnail thumbnail7 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail7 == null) {
        break missingId;
      }

      id = R.id.thumbnail8;
      MediaMessageThumbnail thumbnail8 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail8 == null) {
        break missingId;
      }

      id = R.id.thumbnail9;
      MediaMessageThumbnail thumbnail9 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail9 == null) {
        break missingId;
      }

      id = R.id.verticalLinearLayout;
      LinearLayout verticalLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (verticalLinearLayout == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views. The ConstraintLayout cast happens
      // only at this point, so a root of the wrong type that also lacks a child reports the
      // missing id rather than a ClassCastException.
      return new AdapterItemMultiMediaSelfBinding((ConstraintLayout) rootView,
          horizontalLinearLayout0, horizontalLinearLayout1, horizontalLinearLayout2,
          horizontalLinearLayout3, horizontalLinearLayout4, messageStatusImageView, messageTextView,
          thumbnail0, thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, thumbnail6,
          thumbnail7, thumbnail8, thumbnail9, verticalLinearLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // thumbnail3 gives a message ending in id/thumbnail3 rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
