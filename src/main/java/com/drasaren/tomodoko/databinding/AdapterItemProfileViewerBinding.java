/*
 * Binds a profile-viewer item made of a detail button (BounceTextButton), a count text, a name
 * text and a ProfilePicture under a ConstraintLayout root. Both inflate overloads create the view
 * tree and delegate to bind, which resolves the four children in the order button, count, name,
 * picture. The first lookup that returns null ends the search and becomes a NullPointerException
 * naming that id. When all four resolve, the private constructor stores them with the root.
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
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemProfileViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnCheckDetail;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  private AdapterItemProfileViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnCheckDetail, @NonNull TextView countTextView,
      @NonNull TextView nameTextView, @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.btnCheckDetail = btnCheckDetail;
    this.countTextView = countTextView;
    this.nameTextView = nameTextView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemProfileViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML are not turned into layout params,
    // since there is no container type to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemProfileViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_profile_viewer, parent, false);
    // The root is added manually after a detached inflate, so the same root view is returned
    // either way, and bind needs that root as its argument.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemProfileViewerBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_check_detail;
      BounceTextButton btnCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckDetail == null) {
        break missingId;
      }

      id = R.id.count_text_view;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      // A view with this id but of another class would fail at this assignment with a
      // ClassCastException, not with the missing-view message.
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      return new AdapterItemProfileViewerBinding((ConstraintLayout) rootView, btnCheckDetail,
          countTextView, nameTextView, profilePicture);
    }
    // Example: if name_text_view is absent, the button and count checks pass, id is
    // R.id.name_text_view at the break, and the picture is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
