/*
 * Holds typed references to the views of the fragment_comeback_invitation layout, so callers can
 * reach them without repeated lookups. Callers either inflate the layout through one of the
 * inflate overloads or pass an existing root to bind. Both paths end in bind, which looks up all
 * ten child views by ID in a fixed order and only then calls the private constructor. A missing
 * view stops construction with a NullPointerException naming that ID, so a built instance never
 * holds a null view.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class FragmentComebackInvitationBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout. bind casts the given view to ConstraintLayout, so a
   * root of any other type fails with a ClassCastException, but only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView askForComebackTitleTextView;

  @NonNull
  public final TextView askForInvitationTitleTextView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceImageButton btnShareByFacebook;

  @NonNull
  public final BounceImageButton btnShareByInstagram;

  @NonNull
  public final BounceImageButton btnShareByIntent;

  @NonNull
  public final BounceImageButton btnShareByTwitter;

  @NonNull
  public final TextView orTextView;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout shareToSocialMediaLayout;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentComebackInvitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView askForComebackTitleTextView, @NonNull TextView askForInvitationTitleTextView,
      @NonNull BounceImageButton btnClose, @NonNull BounceImageButton btnShareByFacebook,
      @NonNull BounceImageButton btnShareByInstagram, @NonNull BounceImageButton btnShareByIntent,
      @NonNull BounceImageButton btnShareByTwitter, @NonNull TextView orTextView,
      @NonNull FadingEdgeRecyclerView recyclerView,
      @NonNull ConstraintLayout shareToSocialMediaLayout) {
    this.rootView = rootView;
    this.askForComebackTitleTextView = askForComebackTitleTextView;
    this.askForInvitationTitleTextView = askForInvitationTitleTextView;
    this.btnClose = btnClose;
    this.btnShareByFacebook = btnShareByFacebook;
    this.btnShareByInstagram = btnShareByInstagram;
    this.btnShareByIntent = btnShareByIntent;
    this.btnShareByTwitter = btnShareByTwitter;
    this.orTextView = orTextView;
    this.recyclerView = recyclerView;
    this.shareToSocialMediaLayout = shareToSocialMediaLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view passed to bind, not a copy, so adding it to a container moves this
    // whole view tree.
    return rootView;
  }

  @NonNull
  public static FragmentComebackInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root's layout attributes are then not resolved against any
    // container, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComebackInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes attach false, so the inflater returns the new root rather than the
    // parent. Passing parent still lets the inflater build layout params that match it. Attaching
    // is done by hand below so that bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_comeback_invitation, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComebackInvitationBinding bind(@NonNull View rootView) {
    // This is set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // Each lookup leaves this labeled block on its first null, and success returns from inside it.
    // The order decides the message: if btnClose and orTextView were both absent, the exception
    // would name btnClose, because it is checked first.
    missingId: {
      id = R.id.askForComebackTitleTextView;
      TextView askForComebackTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (askForComebackTitleTextView == null) {
        break missingId;
      }

      id = R.id.askForInvitationTitleTextView;
      TextView askForInvitationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (askForInvitationTitleTextView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnShareByFacebook;
      BounceImageButton btnShareByFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnShareByFacebook == null) {
        break missingId;
      }

      id = R.id.btnShareByInstagram;
      BounceImageButton btnShareByInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnShareByInstagram == null) {
        break missingId;
      }

      id = R.id.btnShareByIntent;
      BounceImageButton btnShareByIntent = ViewBindings.findChildViewById(rootView, id);
      if (btnShareByIntent == null) {
        break missingId;
      }

      id = R.id.btnShareByTwitter;
      BounceImageButton btnShareByTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnShareByTwitter == null) {
        break missingId;
      }

      id = R.id.orTextView;
      TextView orTextView = ViewBindings.findChildViewById(rootView, id);
      if (orTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shareToSocialMediaLayout;
      ConstraintLayout shareToSocialMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareToSocialMediaLayout == null) {
        break missingId;
      }

      // This is reached only when all ten lookups found a view.
      return new FragmentComebackInvitationBinding((ConstraintLayout) rootView,
          askForComebackTitleTextView, askForInvitationTitleTextView, btnClose, btnShareByFacebook,
          btnShareByInstagram, btnShareByIntent, btnShareByTwitter, orTextView, recyclerView,
          shareToSocialMediaLayout);
    }
    // getResourceName gives the full name in package:type/entry form, which reads better in the
    // message than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
