/*
 * Gives typed access to the search result layout: its ConstraintLayout root plus fourteen
 * children, among them a close button, a send button, a checkbox, a picture, several text views
 * and nested layouts. The two inflate overloads load the layout resource and both finish in bind;
 * bind also accepts a view inflated elsewhere. bind fetches the fourteen views by ID one at a time
 * and either builds the object with all of them or throws naming the first ID it could not find,
 * so no public field is ever null.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Every field is final and assigned once in the private constructor, which only bind calls, after
 * checking each view.
 */
public final class FragmentUserSearchResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view handed to bind, after a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceTextButton btnSendRequest;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout coarseLocationLayout;

  @NonNull
  public final TextView coarseLocationTextView;

  @NonNull
  public final ShapeableImageView contentPicture;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final ImageView previewContentBackground;

  @NonNull
  public final ConstraintLayout previewImage;

  @NonNull
  public final TextView selfIniCharTextView;

  @NonNull
  public final TextView settingTipTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Parameter order matches the lookup order in bind; the constructor itself does no checking.
   */
  private FragmentUserSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeImageView, @NonNull BounceImageButton btnClose,
      @NonNull BounceTextButton btnSendRequest, @NonNull CheckBox checkbox,
      @NonNull ConstraintLayout coarseLocationLayout, @NonNull TextView coarseLocationTextView,
      @NonNull ShapeableImageView contentPicture, @NonNull TextView descriptionTextView,
      @NonNull ConstraintLayout loadingPanel, @NonNull ImageView previewContentBackground,
      @NonNull ConstraintLayout previewImage, @NonNull TextView selfIniCharTextView,
      @NonNull TextView settingTipTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.badgeImageView = badgeImageView;
    this.btnClose = btnClose;
    this.btnSendRequest = btnSendRequest;
    this.checkbox = checkbox;
    this.coarseLocationLayout = coarseLocationLayout;
    this.coarseLocationTextView = coarseLocationTextView;
    this.contentPicture = contentPicture;
    this.descriptionTextView = descriptionTextView;
    this.loadingPanel = loadingPanel;
    this.previewContentBackground = previewContentBackground;
    this.previewImage = previewImage;
    this.selfIniCharTextView = selfIniCharTextView;
    this.settingTipTextView = settingTipTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the same root object on every call, the view bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and nothing attached, so the inflater does not apply layout
   * parameters from the XML root.
   */
  @NonNull
  public static FragmentUserSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only while attachToParent is false; otherwise the addView call below
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentUserSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout root; a given
    // parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_user_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached, if asked, before bind runs, so a failing bind leaves it inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentUserSearchResultBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it identifies the view that was not
    // found.
    int id;
    // Breaking out of this block is the only way to reach the exception below, because the block
    // ends in a return.
    missingId: {
      id = R.id.badgeImageView;
      // Looks among the views beneath rootView; null means no view with this ID was found there.
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSendRequest;
      BounceTextButton btnSendRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRequest == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.coarseLocationLayout;
      ConstraintLayout coarseLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (coarseLocationLayout == null) {
        break missingId;
      }

      id = R.id.coarseLocationTextView;
      TextView coarseLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (coarseLocationTextView == null) {
        break missingId;
      }

      id = R.id.contentPicture;
      ShapeableImageView contentPicture = ViewBindings.findChildViewById(rootView, id);
      if (contentPicture == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.previewContentBackground;
      ImageView previewContentBackground = ViewBindings.findChildViewById(rootView, id);
      if (previewContentBackground == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ConstraintLayout previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.selfIniCharTextView;
      TextView selfIniCharTextView = ViewBindings.findChildViewById(rootView, id);
      if (selfIniCharTextView == null) {
        break missingId;
      }

      id = R.id.settingTipTextView;
      TextView settingTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingTipTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups return non-null views; the cast requires the root
      // to be a ConstraintLayout.
      return new FragmentUserSearchResultBinding((ConstraintLayout) rootView, badgeImageView,
          btnClose, btnSendRequest, checkbox, coarseLocationLayout, coarseLocationTextView,
          contentPicture, descriptionTextView, loadingPanel, previewContentBackground, previewImage,
          selfIniCharTextView, settingTipTextView, titleTextView);
    }
    // Example: if every view up to selfIniCharTextView is found but settingTipTextView is not, id
    // was last set to R.id.settingTipTextView, and that resource name is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is named; once one lookup fails, views later in the order are not
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
