/*
 * Binds the fragment_send_gift_result layout, whose root is a ConstraintLayout, to six required
 * child views, including custom BounceImageButton, GiftPointAnimationSender and BlockquoteTextView
 * widgets. inflate creates the view tree and hands it to bind. bind resolves each child in field
 * order and throws a NullPointerException carrying the resource name of the first absent id. The
 * fields are final and set only by the private constructor, so a binding cannot exist with any of
 * its views missing.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.dating.profile.component.GiftPointAnimationSender;

public final class FragmentSendGiftResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final ImageView giftImageView;

  /**
   * Its class in the layout must be GiftPointAnimationSender or a subclass; any other class under
   * this id makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final GiftPointAnimationSender giftPointAnimationSenderView;

  @NonNull
  public final TextView nameTextView;

  /**
   * Separate from totalIntimacyValueTextView below; both ids must resolve for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout totalIntimacyValueLayout;

  @NonNull
  public final BlockquoteTextView totalIntimacyValueTextView;

  /**
   * Private; bind is the only caller and passes every view only after a non-null check.
   */
  private FragmentSendGiftResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnClose, @NonNull ImageView giftImageView,
      @NonNull GiftPointAnimationSender giftPointAnimationSenderView,
      @NonNull TextView nameTextView, @NonNull ConstraintLayout totalIntimacyValueLayout,
      @NonNull BlockquoteTextView totalIntimacyValueTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.giftImageView = giftImageView;
    this.giftPointAnimationSenderView = giftPointAnimationSenderView;
    this.nameTextView = nameTextView;
    this.totalIntimacyValueLayout = totalIntimacyValueLayout;
    this.totalIntimacyValueTextView = totalIntimacyValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendGiftResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and the root gets no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendGiftResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so the add happens once, by hand,
    // below.
    View root = inflater.inflate(R.layout.fragment_send_gift_result, parent, false);
    // A null parent with attachToParent true makes addView fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendGiftResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups run in field order; the first null breaks out with id still holding that
    // view's id.
    missingId: {
      // btn_close is the same id constant the scan card binding looks up; the search here stays
      // under this rootView, so the two layouts do not interfere.
      id = R.id.btn_close;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.giftImageView;
      ImageView giftImageView = ViewBindings.findChildViewById(rootView, id);
      if (giftImageView == null) {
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

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentSendGiftResultBinding((ConstraintLayout) rootView, btnClose, giftImageView,
          giftPointAnimationSenderView, nameTextView, totalIntimacyValueLayout,
          totalIntimacyValueTextView);
    }
    // getResourceName turns the int id into its package-qualified name, so the message reads as
    // the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
