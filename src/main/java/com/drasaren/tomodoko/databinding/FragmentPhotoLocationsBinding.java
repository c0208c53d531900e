/*
 * Inflates or wraps the photo-locations layout and gives direct access to its nine required child
 * views. inflate builds the tree, and bind looks up each child in turn before the private
 * constructor stores them. The first id that cannot be found aborts binding with an exception
 * naming that id. A successful binding therefore never holds a null field.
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

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentPhotoLocationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alreadyImportedFootprintTextView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceTextButton btnFootprint;

  @NonNull
  public final BounceTextButton btnImport;

  @NonNull
  public final ConstraintLayout importLayout;

  @NonNull
  public final TextView permissionDescriptionTextVew;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Reached only from bind, once all nine lookups have succeeded, so each field assigned below is
   * non-null.
   */
  private FragmentPhotoLocationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alreadyImportedFootprintTextView,
      @NonNull LottieAnimationView animationView, @NonNull BounceImageButton btnClose,
      @NonNull BounceTextButton btnFootprint, @NonNull BounceTextButton btnImport,
      @NonNull ConstraintLayout importLayout, @NonNull TextView permissionDescriptionTextVew,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.alreadyImportedFootprintTextView = alreadyImportedFootprintTextView;
    this.animationView = animationView;
    this.btnClose = btnClose;
    this.btnFootprint = btnFootprint;
    this.btnImport = btnImport;
    this.importLayout = importLayout;
    this.permissionDescriptionTextVew = permissionDescriptionTextVew;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the root then carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root that bind expects;
    // passing parent still lets the root take layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_photo_locations, parent, false);
    // parent must be non-null whenever this flag is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoLocationsBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so on a break it names the child that was missing.
    int id;
    // The first null lookup breaks out and skips the rest. If btnImport is absent, the first four
    // views are found, id is left at R.id.btnImport, and importLayout,
    // permissionDescriptionTextVew, titleTextView and topPanel are not searched.
    missingId: {
      id = R.id.alreadyImportedFootprintTextView;
      TextView alreadyImportedFootprintTextView = ViewBindings.findChildViewById(rootView, id);
      if (alreadyImportedFootprintTextView == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFootprint;
      BounceTextButton btnFootprint = ViewBindings.findChildViewById(rootView, id);
      if (btnFootprint == null) {
        break missingId;
      }

      id = R.id.btnImport;
      BounceTextButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.importLayout;
      ConstraintLayout importLayout = ViewBindings.findChildViewById(rootView, id);
      if (importLayout == null) {
        break missingId;
      }

      id = R.id.permissionDescriptionTextVew;
      TextView permissionDescriptionTextVew = ViewBindings.findChildViewById(rootView, id);
      if (permissionDescriptionTextVew == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Assumes the root view is a ConstraintLayout; a different root type fails this cast even
      // after all children were found.
      return new FragmentPhotoLocationsBinding((ConstraintLayout) rootView,
          alreadyImportedFootprintTextView, animationView, btnClose, btnFootprint, btnImport,
          importLayout, permissionDescriptionTextVew, titleTextView, topPanel);
    }
    // getResourceName turns the numeric id back into its full resource name, so the exception text
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
