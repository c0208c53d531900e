/*
 * Binds the fragment_dating_map_tutorial layout: a close button, three tutorial buttons (map,
 * profile and interaction), a LinearLayout for buttons, an image, a title and a prompt message.
 * The inflate overloads create the views, and bind looks up each of the eight children by id in a
 * fixed order before the private constructor stores them with the ConstraintLayout root. The first
 * child not found stops the lookups and raises an exception naming it, so no instance is built
 * with a missing view.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentDatingMapTutorialBinding implements ViewBinding {
  /**
   * Private, and reached by callers only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceTextButton btnInteractionTutorial;

  @NonNull
  public final BounceTextButton btnMapTutorial;

  @NonNull
  public final BounceTextButton btnProfileTutorial;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView promptMessageTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentDatingMapTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnClose, @NonNull BounceTextButton btnInteractionTutorial,
      @NonNull BounceTextButton btnMapTutorial, @NonNull BounceTextButton btnProfileTutorial,
      @NonNull LinearLayout buttonsLayout, @NonNull ImageView imageView,
      @NonNull TextView promptMessageTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnInteractionTutorial = btnInteractionTutorial;
    this.btnMapTutorial = btnMapTutorial;
    this.btnProfileTutorial = btnProfileTutorial;
    this.buttonsLayout = buttonsLayout;
    this.imageView = imageView;
    this.promptMessageTextView = promptMessageTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatingMapTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatingMapTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here. Attaching is a separate addView,
    // so a true attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_dating_map_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatingMapTutorialBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the failure path reads the id of the view that was not found.
    int id;
    missingId: {
      // The lookup order fixes which missing view is reported. For example, if btnMapTutorial and
      // imageView are both absent, the break happens at btnMapTutorial (third step), and the
      // message names only that view.
      id = R.id.btnClose;
      // Because the lookup is generic, a view with this id but of an incompatible class throws a
      // ClassCastException at this assignment.
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnInteractionTutorial;
      BounceTextButton btnInteractionTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnInteractionTutorial == null) {
        break missingId;
      }

      id = R.id.btnMapTutorial;
      BounceTextButton btnMapTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnMapTutorial == null) {
        break missingId;
      }

      id = R.id.btnProfileTutorial;
      BounceTextButton btnProfileTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileTutorial == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.promptMessageTextView;
      TextView promptMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptMessageTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. The cast means a root of another class fails
      // here.
      return new FragmentDatingMapTutorialBinding((ConstraintLayout) rootView, btnClose,
          btnInteractionTutorial, btnMapTutorial, btnProfileTutorial, buttonsLayout, imageView,
          promptMessageTextView, titleTextView);
    }
    // The resource name, not the int id, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
