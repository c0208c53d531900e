/*
 * Holds typed references to the views of the dating-profile re-opt-in layout so callers don't
 * repeat id lookups. Both inflate overloads build the view tree from
 * R.layout.fragment_dating_profile_re_opt_in and pass its root to bind. bind resolves each
 * required child id once and creates an instance through the private constructor. getRoot returns
 * that same top ConstraintLayout.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class FragmentDatingProfileReOptInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final TextView descriptionTitleTextView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView reminderTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final ConstraintLayout toggleLayout;

  @NonNull
  public final TextView toggleTitle;

  /**
   * Private, so instances come only from bind, whose null checks guarantee every field is
   * non-null.
   */
  private FragmentDatingProfileReOptInBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnClose, @NonNull TextView descriptionTitleTextView,
      @NonNull TextView messageTextView, @NonNull RecyclerView recyclerView,
      @NonNull TextView reminderTextView, @NonNull TextView titleTextView,
      @NonNull SwitchCompat toggle, @NonNull ConstraintLayout toggleLayout,
      @NonNull TextView toggleTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.descriptionTitleTextView = descriptionTitleTextView;
    this.messageTextView = messageTextView;
    this.recyclerView = recyclerView;
    this.reminderTextView = reminderTextView;
    this.titleTextView = titleTextView;
    this.toggle = toggle;
    this.toggleLayout = toggleLayout;
    this.toggleTitle = toggleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatingProfileReOptInBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to derive layout params from and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatingProfileReOptInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Always passes false, so inflate returns the layout's own root rather than the parent;
    // attaching is done separately below, and bind therefore always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_dating_profile_re_opt_in, parent, false);
    if (attachToRoot) {
      // Reached only when attachToRoot is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatingProfileReOptInBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, while a complete set of
    // views returns from inside it. The code after the block therefore runs only when a view is
    // missing.
    missingId: {
      id = R.id.btnClose;
      // findChildViewById searches the root's descendants and returns null when none has the id;
      // the result is typed by the declared variable.
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.descriptionTitleTextView;
      TextView descriptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitleTextView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reminderTextView;
      TextView reminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (reminderTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toggleLayout;
      ConstraintLayout toggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleLayout == null) {
        break missingId;
      }

      id = R.id.toggleTitle;
      TextView toggleTitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FragmentDatingProfileReOptInBinding((ConstraintLayout) rootView, btnClose,
          descriptionTitleTextView, messageTextView, recyclerView, reminderTextView, titleTextView,
          toggle, toggleLayout, toggleTitle);
    }
    // id holds the first id in the order above whose lookup failed. For example, if btnClose is
    // found but descriptionTitleTextView is not, the message carries descriptionTitleTextView's
    // resource name and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
