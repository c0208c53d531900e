/*
 * Gives typed access to the five child views of the fragment_complete_on_contacts layout plus its
 * ConstraintLayout root. The inflate overloads create the view tree and pass its root to bind.
 * bind searches the root's descendants for each ID in turn, stops at the first one absent, and
 * throws with that ID's name. A binding exists only when every view was found.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentCompleteOnContactsBinding implements ViewBinding {
  /**
   * The root view, returned unchanged by getRoot. bind's cast requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnBackToHome;

  @NonNull
  public final ImageView cityDecoImageView;

  @NonNull
  public final ShapeableImageView logoComplete;

  @NonNull
  public final ConstraintLayout onBoardingCompleteLayout;

  @NonNull
  public final TextView onBoardingCompleteSubtitle;

  /**
   * All fields are final and set once here, so the references never change for the life of the
   * binding.
   */
  private FragmentCompleteOnContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnBackToHome, @NonNull ImageView cityDecoImageView,
      @NonNull ShapeableImageView logoComplete, @NonNull ConstraintLayout onBoardingCompleteLayout,
      @NonNull TextView onBoardingCompleteSubtitle) {
    this.rootView = rootView;
    this.btnBackToHome = btnBackToHome;
    this.cityDecoImageView = cityDecoImageView;
    this.logoComplete = logoComplete;
    this.onBoardingCompleteLayout = onBoardingCompleteLayout;
    this.onBoardingCompleteSubtitle = onBoardingCompleteSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteOnContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteOnContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the return value as the inflated root, which bind needs. The parent
    // argument still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_complete_on_contacts, parent, false);
    // When attaching, parent must be non-null, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteOnContactsBinding bind(@NonNull View rootView) {
    // This tracks the ID currently being looked up, so a break leaves it pointing at the missing
    // view.
    int id;
    // The first null lookup breaks out of the block; full success returns from within it.
    missingId: {
      // IDs such as cityDecoImageView and logoComplete are also used in
      // fragment_complete_on_boarding. Each search is limited to this root's descendants, so the
      // two layouts do not interfere.
      id = R.id.btnBackToHome;
      BounceTextButton btnBackToHome = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToHome == null) {
        break missingId;
      }

      id = R.id.cityDecoImageView;
      ImageView cityDecoImageView = ViewBindings.findChildViewById(rootView, id);
      if (cityDecoImageView == null) {
        break missingId;
      }

      id = R.id.logoComplete;
      ShapeableImageView logoComplete = ViewBindings.findChildViewById(rootView, id);
      if (logoComplete == null) {
        break missingId;
      }

      id = R.id.onBoardingCompleteLayout;
      ConstraintLayout onBoardingCompleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingCompleteLayout == null) {
        break missingId;
      }

      id = R.id.onBoardingCompleteSubtitle;
      TextView onBoardingCompleteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingCompleteSubtitle == null) {
        break missingId;
      }

      // This is reached only when all five lookups returned views.
      return new FragmentCompleteOnContactsBinding((ConstraintLayout) rootView, btnBackToHome,
          cityDecoImageView, logoComplete, onBoardingCompleteLayout, onBoardingCompleteSubtitle);
    }
    // This turns the failed numeric ID into its package:type/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
