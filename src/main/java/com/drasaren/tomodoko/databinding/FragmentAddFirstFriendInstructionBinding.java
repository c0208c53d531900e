/*
 * Binds the add-first-friend instruction layout to its four required child views: next and skip
 * buttons, an image and a title. inflate builds the tree from
 * R.layout.fragment_add_first_friend_instruction and passes its root to bind. bind checks the ids
 * in field order and returns the binding only when all four are present, otherwise throwing for
 * the first one missing.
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

public final class FragmentAddFirstFriendInstructionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnNext;

  @NonNull
  public final BounceTextButton btnSkip;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  private FragmentAddFirstFriendInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnNext, @NonNull BounceTextButton btnSkip,
      @NonNull ImageView imageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFirstFriendInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout parameters during inflation; the view is attached afterwards by
   * addView, so attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentAddFirstFriendInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_first_friend_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view holding these ids, but it must be a ConstraintLayout or the cast in the
   * return throws ClassCastException.
   */
  @NonNull
  public static FragmentAddFirstFriendInstructionBinding bind(@NonNull View rootView) {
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

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentAddFirstFriendInstructionBinding((ConstraintLayout) rootView, btnNext,
          btnSkip, imageView, titleTextView);
    }
    // With btnNext found and btnSkip missing, id is R.id.btnSkip, so the message names btnSkip and
    // the image and title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
