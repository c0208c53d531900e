/*
 * Binds the personal photo-picker layout: a main button, a photo recycler view and title and
 * subtitle text views. inflate loads the layout resource and passes the root to bind. bind looks
 * up each of the four required views in order and builds the binding only when all four exist. If
 * one is missing, bind throws a NullPointerException naming the first missing id.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.dating.profile.picture.PhotoPickerRecyclerview;

public final class FragmentPersonalPhotoPickerBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnMain;

  @NonNull
  public final PhotoPickerRecyclerview photoRecyclerview;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentPersonalPhotoPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnMain, @NonNull PhotoPickerRecyclerview photoRecyclerview,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnMain = btnMain;
    this.photoRecyclerview = photoRecyclerview;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that fit the parent;
    // the addView call that follows requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_personal_photo_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalPhotoPickerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path, where id still holds the id just searched for. For
    // example, if subtitleTextView is missing, titleTextView is never looked up and the message
    // names subtitleTextView.
    missingId: {
      id = R.id.btnMain;
      BounceTextButton btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      id = R.id.photoRecyclerview;
      PhotoPickerRecyclerview photoRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerview == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new FragmentPersonalPhotoPickerBinding((ConstraintLayout) rootView, btnMain,
          photoRecyclerview, subtitleTextView, titleTextView);
    }
    // Reports the missing view by resource name, not by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
