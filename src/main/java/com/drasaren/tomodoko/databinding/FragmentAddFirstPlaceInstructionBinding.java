/*
 * Binds the add-first-place instruction layout to five required child views: next and skip
 * buttons, an image, a loading panel container and a title. inflate creates the tree from
 * R.layout.fragment_add_first_place_instruction and hands its root to bind. bind checks each id in
 * field order and returns a binding only when all five exist; the first missing id is reported in
 * a NullPointerException.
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

public final class FragmentAddFirstPlaceInstructionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnNext;

  @NonNull
  public final BounceTextButton btnSkip;

  @NonNull
  public final ImageView imageView;

  /**
   * Required like the other fields: bind fails if the layout lacks this id, whatever the view's
   * visibility.
   */
  @NonNull
  public final ConstraintLayout localLoadingPanel;

  @NonNull
  public final TextView titleTextView;

  private FragmentAddFirstPlaceInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnNext, @NonNull BounceTextButton btnSkip,
      @NonNull ImageView imageView, @NonNull ConstraintLayout localLoadingPanel,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.imageView = imageView;
    this.localLoadingPanel = localLoadingPanel;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFirstPlaceInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since attaching is done by addView after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static FragmentAddFirstPlaceInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_first_place_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with all five ids; a root of another type fails at the
   * cast after the lookups.
   */
  @NonNull
  public static FragmentAddFirstPlaceInstructionBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      id = R.id.btnNext;
      BounceTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      BounceTextButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.localLoadingPanel;
      ConstraintLayout localLoadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (localLoadingPanel == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentAddFirstPlaceInstructionBinding((ConstraintLayout) rootView, btnNext,
          btnSkip, imageView, localLoadingPanel, titleTextView);
    }
    // For example, with btnNext, btnSkip and imageView found but localLoadingPanel absent, id is
    // R.id.localLoadingPanel and titleTextView is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
