/*
 * Binds the views of the timeline post location row: an edit button, name and time text views and
 * a profile picture. Both inflate methods end in bind, which can also take a root inflated
 * elsewhere. bind looks up each child by id and passes them to the private constructor, so every
 * public field is set once and is non-null. getRoot hands back the ConstraintLayout that holds
 * them.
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
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemTimelinePostLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnEditLocation;

  @NonNull
  public final TextView locationNameTextView;

  @NonNull
  public final TextView locationTimeTextView;

  @NonNull
  public final ProfilePicture profilePictureView;

  private AdapterItemTimelinePostLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnEditLocation, @NonNull TextView locationNameTextView,
      @NonNull TextView locationTimeTextView, @NonNull ProfilePicture profilePictureView) {
    this.rootView = rootView;
    this.btnEditLocation = btnEditLocation;
    this.locationNameTextView = locationNameTextView;
    this.locationTimeTextView = locationTimeTextView;
    this.profilePictureView = profilePictureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemTimelinePostLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemTimelinePostLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply the root's layout
    // parameters. Attaching is done by hand, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_item_timeline_post_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemTimelinePostLocationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view being sought.
    // If location_time_text_view is absent, id stays R.id.location_time_text_view and the
    // exception names that entry.
    missingId: {
      id = R.id.btn_edit_location;
      ImageView btnEditLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnEditLocation == null) {
        break missingId;
      }

      id = R.id.location_name_text_view;
      TextView locationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationNameTextView == null) {
        break missingId;
      }

      id = R.id.location_time_text_view;
      TextView locationTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTimeTextView == null) {
        break missingId;
      }

      id = R.id.profile_picture_view;
      ProfilePicture profilePictureView = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new AdapterItemTimelinePostLocationBinding((ConstraintLayout) rootView, btnEditLocation,
          locationNameTextView, locationTimeTextView, profilePictureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
