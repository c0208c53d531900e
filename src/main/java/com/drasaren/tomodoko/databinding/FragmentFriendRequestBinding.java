/*
 * Binds the views of the fragment_friend_request layout to typed fields so callers can reach them
 * without their own id lookups. Both inflate overloads inflate the layout and pass the root to
 * bind, which finds sixteen child views by id. It either builds an instance holding all of them or
 * throws an exception naming the first absent one. The constructor is private and called only from
 * bind, so every instance has all public fields non-null. The root view must be a
 * ConstraintLayout, since bind casts it once the lookups have succeeded.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class FragmentFriendRequestBinding implements ViewBinding {
  /**
   * Private and returned through getRoot(), whose override narrows the View declared by
   * ViewBinding to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final BounceTextButton btnAccept;

  @NonNull
  public final BounceTextButton btnBlock;

  @NonNull
  public final BounceImageButton btnClose;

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
  public final LinearLayout optionsLayout;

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

  private FragmentFriendRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeImageView, @NonNull BounceTextButton btnAccept,
      @NonNull BounceTextButton btnBlock, @NonNull BounceImageButton btnClose,
      @NonNull CheckBox checkbox, @NonNull ConstraintLayout coarseLocationLayout,
      @NonNull TextView coarseLocationTextView, @NonNull ShapeableImageView contentPicture,
      @NonNull TextView descriptionTextView, @NonNull ConstraintLayout loadingPanel,
      @NonNull LinearLayout optionsLayout, @NonNull ImageView previewContentBackground,
      @NonNull ConstraintLayout previewImage, @NonNull TextView selfIniCharTextView,
      @NonNull TextView settingTipTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.badgeImageView = badgeImageView;
    this.btnAccept = btnAccept;
    this.btnBlock = btnBlock;
    this.btnClose = btnClose;
    this.checkbox = checkbox;
    this.coarseLocationLayout = coarseLocationLayout;
    this.coarseLocationTextView = coarseLocationTextView;
    this.contentPicture = contentPicture;
    this.descriptionTextView = descriptionTextView;
    this.loadingPanel = loadingPanel;
    this.optionsLayout = optionsLayout;
    this.previewContentBackground = previewContentBackground;
    this.previewImage = previewImage;
    this.selfIniCharTextView = selfIniCharTextView;
    this.settingTipTextView = settingTipTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root is left detached for the caller to place.
   */
  @NonNull
  public static FragmentFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always calls inflate with attachToRoot false, using parent only for the root's layout params,
   * then attaches with addView if asked; this keeps root as the inflated layout rather than the
   * parent that an attaching inflate returns. With attachToParent true, parent must not be null,
   * as addView is called on it directly.
   */
  @NonNull
  public static FragmentFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_friend_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are searched in alphabetical order of the field names, so when several are absent the
   * error names the first alphabetically. Example: if badgeImageView is found but btnAccept is
   * not, id still holds R.id.btnAccept at the break and btnBlock through titleTextView are never
   * searched.
   */
  @NonNull
  public static FragmentFriendRequestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every failed lookup breaks out of this labeled block to the error code after it, and success
    // returns from inside it; the label may share the name missingId with the later String because
    // Java keeps labels in their own namespace.
    missingId: {
      id = R.id.badgeImageView;
      // The generic result is cast to the local's type, so a view with this id but another class
      // throws ClassCastException here instead of yielding null.
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      BounceTextButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnBlock;
      BounceTextButton btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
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

      // The root's type is first checked by this cast, so a root that is not a ConstraintLayout
      // passes all sixteen lookups and only then throws ClassCastException.
      return new FragmentFriendRequestBinding((ConstraintLayout) rootView, badgeImageView,
          btnAccept, btnBlock, btnClose, checkbox, coarseLocationLayout, coarseLocationTextView,
          contentPicture, descriptionTextView, loadingPanel, optionsLayout, previewContentBackground,
          previewImage, selfIniCharTextView, settingTipTextView, titleTextView);
    }
    // Reached only by a break, so id is the view that failed; getResourceName gives its full
    // package:type/name form for the message, for example a name ending in id/btnAccept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
