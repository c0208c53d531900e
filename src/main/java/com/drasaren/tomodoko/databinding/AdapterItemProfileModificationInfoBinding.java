/*
 * Binds the adapter_item_profile_modification_info layout: a ConstraintLayout root with a
 * BounceImageButton, two TextViews and an ImageView. Either inflate overload inflates the layout
 * and hands the root to bind. bind resolves the four children in a fixed order and breaks out at
 * the first null; the code after the block turns the last id tried into the exception message.
 * When all four are found, bind instead returns a binding through the private constructor.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class AdapterItemProfileModificationInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnEdit;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView emptyTagTextView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Private; called from bind once each of the four lookups has returned a non-null view.
   */
  private AdapterItemProfileModificationInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnEdit, @NonNull TextView contentTextView,
      @NonNull TextView emptyTagTextView, @NonNull ImageView iconImageView) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.contentTextView = contentTextView;
    this.emptyTagTextView = emptyTagTextView;
    this.iconImageView = iconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemProfileModificationInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemProfileModificationInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind. Attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_profile_modification_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemProfileModificationInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // For example, with btn_edit present but content_text_view absent, id is set to
      // R.id.content_text_view and that lookup returns null. The exception then names
      // content_text_view, and empty_tag_text_view and icon_image_view are never searched.
      id = R.id.btn_edit;
      BounceImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.empty_tag_text_view;
      TextView emptyTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTagTextView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new AdapterItemProfileModificationInfoBinding((ConstraintLayout) rootView, btnEdit,
          contentTextView, emptyTagTextView, iconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
