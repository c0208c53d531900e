/*
 * Wraps the adapter_item_photo_picker_unchecked layout, whose ConstraintLayout root has one
 * required child, contentView, exposed as a plain View. inflate passes the new root to bind, which
 * checks that child and throws a NullPointerException naming it if absent.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class AdapterItemPhotoPickerUncheckedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any widget with this id satisfies the lookup; callers must cast to reach
   * methods of a more specific type.
   */
  @NonNull
  public final View contentView;

  private AdapterItemPhotoPickerUncheckedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPhotoPickerUncheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPhotoPickerUncheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the item root rather than the parent; attaching with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_item_photo_picker_unchecked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPhotoPickerUncheckedBinding bind(@NonNull View rootView) {
    // With a single id to resolve, the check is inline rather than a labeled block: a missing
    // contentView throws at once with its resource name in the message.
    int id = R.id.contentView;
    View contentView = ViewBindings.findChildViewById(rootView, id);
    if (contentView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The ConstraintLayout cast runs only after contentView is found.
    return new AdapterItemPhotoPickerUncheckedBinding((ConstraintLayout) rootView, contentView);
  }
}
