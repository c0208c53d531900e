/*
 * Holds typed references to the seventeen child views of the fragment_shake_result layout, so
 * callers reach its buttons, checkbox, text views, images and panels through final fields instead
 * of repeated lookups. Both inflate overloads turn the layout into views and end in bind, which is
 * the only place an instance is built. bind resolves each id in a fixed order, and only when every
 * view is found does it cast the root and call the private constructor. The first absent view
 * stops the lookups and raises an exception naming that id, so any binding that exists has no null
 * field.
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
 * Every field is final and set once in the constructor, so the view references stay fixed for the
 * life of the binding.
 */
public final class FragmentShakeResultBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeImageView;

  /**
   * Typed as the app's BounceImageButton, so the view under this id must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceTextButton btnConfirmSend;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout checkboxLayout;

  @NonNull
  public final TextView coarseLocationTextView;

  @NonNull
  public final ConstraintLayout confirmLayout;

  @NonNull
  public final ShapeableImageView contentPicture;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageView previewContentBackground;

  @NonNull
  public final ConstraintLayout previewImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView selfIniCharTextView;

  @NonNull
  public final TextView settingTipTextView;

  @NonNull
  public final ImageView tipBadge;

  @NonNull
  public final TextView tipTextView;

  private FragmentShakeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeImageView, @NonNull BounceImageButton btnClose,
      @NonNull BounceTextButton btnConfirmSend, @NonNull CheckBox checkbox,
      @NonNull ConstraintLayout checkboxLayout, @NonNull TextView coarseLocationTextView,
      @NonNull ConstraintLayout confirmLayout, @NonNull ShapeableImageView contentPicture,
      @NonNull ConstraintLayout loadingPanel, @NonNull ConstraintLayout mainLayout,
      @NonNull ImageView previewContentBackground, @NonNull ConstraintLayout previewImage,
      @NonNull TextView profileName, @NonNull TextView selfIniCharTextView,
      @NonNull TextView settingTipTextView, @NonNull ImageView tipBadge,
      @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.badgeImageView = badgeImageView;
    this.btnClose = btnClose;
    this.btnConfirmSend = btnConfirmSend;
    this.checkbox = checkbox;
    this.checkboxLayout = checkboxLayout;
    this.coarseLocationTextView = coarseLocationTextView;
    this.confirmLayout = confirmLayout;
    this.contentPicture = contentPicture;
    this.loadingPanel = loadingPanel;
    this.mainLayout = mainLayout;
    this.previewContentBackground = previewContentBackground;
    this.previewImage = previewImage;
    this.profileName = profileName;
    this.selfIniCharTextView = selfIniCharTextView;
    this.settingTipTextView = settingTipTextView;
    this.tipBadge = tipBadge;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShakeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShakeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if any, only supplies layout params for the
    // root, and attaching is done by hand below, so the inflater returns the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_shake_result, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShakeResultBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each step stores its id and then breaks out on null, so only the first absent view is
    // reported. For example, if checkbox is missing, the first three lookups succeed, id becomes
    // R.id.checkbox, the fourth returns null, and the thirteen lookups after it never run.
    missingId: {
      id = R.id.badgeImageView;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null when no view carries the id; the result is cast to the declared
      // type on assignment.
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirmSend;
      BounceTextButton btnConfirmSend = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmSend == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkboxLayout;
      ConstraintLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.coarseLocationTextView;
      TextView coarseLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (coarseLocationTextView == null) {
        break missingId;
      }

      id = R.id.confirmLayout;
      ConstraintLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.contentPicture;
      ShapeableImageView contentPicture = ViewBindings.findChildViewById(rootView, id);
      if (contentPicture == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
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

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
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

      id = R.id.tipBadge;
      ImageView tipBadge = ViewBindings.findChildViewById(rootView, id);
      if (tipBadge == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast requires the layout's top
      // element to be a ConstraintLayout.
      return new FragmentShakeResultBinding((ConstraintLayout) rootView, badgeImageView, btnClose,
          btnConfirmSend, checkbox, checkboxLayout, coarseLocationTextView, confirmLayout,
          contentPicture, loadingPanel, mainLayout, previewContentBackground, previewImage,
          profileName, selfIniCharTextView, settingTipTextView, tipBadge, tipTextView);
    }
    // getResourceName turns the int id back into its full resource name, ending in id/ and the
    // view's name, such as id/checkbox in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
