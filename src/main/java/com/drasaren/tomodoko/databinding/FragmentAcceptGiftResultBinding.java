/*
 * Binds the accept-gift result layout to typed, final references for its twelve required child
 * views, so callers use fields instead of repeated lookups. inflate builds the tree from
 * R.layout.fragment_accept_gift_result and passes its root to bind. bind resolves the ids in field
 * order and either returns a complete binding or throws naming the first id it could not find. The
 * root itself is reached only through getRoot.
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
import com.drasaren.tomodoko.ui.component.BlockquoteTextView;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.dating.profile.component.GiftPointAnimationSender;

public final class FragmentAcceptGiftResultBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same view, the one bind was given, already cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final TextView btnGiftTextView;

  @NonNull
  public final BounceConstraintLayoutButton btnSendGift;

  @NonNull
  public final ImageView giftImageView;

  @NonNull
  public final ImageView giftImageView1;

  @NonNull
  public final GiftPointAnimationSender giftPointAnimationSenderView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ConstraintLayout popularityPointsLayout;

  @NonNull
  public final BlockquoteTextView popularityPointsTextView;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final ConstraintLayout totalIntimacyValueLayout;

  @NonNull
  public final BlockquoteTextView totalIntimacyValueTextView;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null; the constructor stores references and checks nothing.
   */
  private FragmentAcceptGiftResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnClose, @NonNull TextView btnGiftTextView,
      @NonNull BounceConstraintLayoutButton btnSendGift, @NonNull ImageView giftImageView,
      @NonNull ImageView giftImageView1,
      @NonNull GiftPointAnimationSender giftPointAnimationSenderView,
      @NonNull TextView nameTextView, @NonNull ConstraintLayout popularityPointsLayout,
      @NonNull BlockquoteTextView popularityPointsTextView, @NonNull TextView tipTextView,
      @NonNull ConstraintLayout totalIntimacyValueLayout,
      @NonNull BlockquoteTextView totalIntimacyValueTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGiftTextView = btnGiftTextView;
    this.btnSendGift = btnSendGift;
    this.giftImageView = giftImageView;
    this.giftImageView1 = giftImageView1;
    this.giftPointAnimationSenderView = giftPointAnimationSenderView;
    this.nameTextView = nameTextView;
    this.popularityPointsLayout = popularityPointsLayout;
    this.popularityPointsTextView = popularityPointsTextView;
    this.tipTextView = tipTextView;
    this.totalIntimacyValueLayout = totalIntimacyValueLayout;
    this.totalIntimacyValueTextView = totalIntimacyValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For callers that place the root themselves: with no parent the root gets no layout parameters
   * from a container and is left unattached.
   */
  @NonNull
  public static FragmentAcceptGiftResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater resolve the root's layout parameters; attachToParent true
   * with a null parent fails at parent.addView with NullPointerException.
   */
  @NonNull
  public static FragmentAcceptGiftResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs because it casts that view to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_accept_gift_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, provided it is a ConstraintLayout holding all twelve
   * ids; a root of another type passes every lookup and then fails at the cast with
   * ClassCastException.
   */
  @NonNull
  public static FragmentAcceptGiftResultBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // Any failed lookup breaks out of this block straight to the error code, with id still holding
    // the id that failed; the label and the later String share a name but not a namespace.
    missingId: {
      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnGiftTextView;
      TextView btnGiftTextView = ViewBindings.findChildViewById(rootView, id);
      if (btnGiftTextView == null) {
        break missingId;
      }

      id = R.id.btnSendGift;
      BounceConstraintLayoutButton btnSendGift = ViewBindings.findChildViewById(rootView, id);
      if (btnSendGift == null) {
        break missingId;
      }

      id = R.id.giftImageView;
      ImageView giftImageView = ViewBindings.findChildViewById(rootView, id);
      if (giftImageView == null) {
        break missingId;
      }

      id = R.id.giftImageView1;
      ImageView giftImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (giftImageView1 == null) {
        break missingId;
      }

      id = R.id.giftPointAnimationSenderView;
      GiftPointAnimationSender giftPointAnimationSenderView = ViewBindings.findChildViewById(rootView, id);
      if (giftPointAnimationSenderView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.popularityPointsLayout;
      ConstraintLayout popularityPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (popularityPointsLayout == null) {
        break missingId;
      }

      id = R.id.popularityPointsTextView;
      BlockquoteTextView popularityPointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (popularityPointsTextView == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.totalIntimacyValueLayout;
      ConstraintLayout totalIntimacyValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalIntimacyValueLayout == null) {
        break missingId;
      }

      id = R.id.totalIntimacyValueTextView;
      BlockquoteTextView totalIntimacyValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalIntimacyValueTextView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded, so no field of the new binding is null.
      return new FragmentAcceptGiftResultBinding((ConstraintLayout) rootView, btnClose,
          btnGiftTextView, btnSendGift, giftImageView, giftImageView1, giftPointAnimationSenderView,
          nameTextView, popularityPointsLayout, popularityPointsTextView, tipTextView,
          totalIntimacyValueLayout, totalIntimacyValueTextView);
    }
    // For example, if btnClose is found but btnGiftTextView is not, id is R.id.btnGiftTextView and
    // getResourceName yields a name of the form package:id/btnGiftTextView; when several are
    // missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
