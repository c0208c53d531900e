/*
 * Binds the dialog_friend_request_not_available layout, exposing three text views, a LinearLayout
 * and two bounce buttons of different types. Callers inflate through either inflate overload,
 * which builds the view tree and passes its root to bind. bind finds all six children by ID and
 * throws, naming the first one missing. Otherwise it returns a binding whose final fields point at
 * those views.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class DialogFriendRequestNotAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnGetMembership;

  /**
   * Typed as BounceConstraintLayoutButton, unlike the BounceTextButton above. buttonTextView is
   * looked up from the root like every other field, not through this button.
   */
  @NonNull
  public final BounceConstraintLayoutButton btnSendGift;

  @NonNull
  public final TextView buttonTextView;

  @NonNull
  public final TextView intimacyRequirementTextView;

  /**
   * Views inside this layout have no fields here, so any work on them must go through the layout
   * itself.
   */
  @NonNull
  public final LinearLayout offlineReasonsLayout;

  @NonNull
  public final TextView titleTextView;

  private DialogFriendRequestNotAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnGetMembership,
      @NonNull BounceConstraintLayoutButton btnSendGift, @NonNull TextView buttonTextView,
      @NonNull TextView intimacyRequirementTextView, @NonNull LinearLayout offlineReasonsLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnGetMembership = btnGetMembership;
    this.btnSendGift = btnSendGift;
    this.buttonTextView = buttonTextView;
    this.intimacyRequirementTextView = intimacyRequirementTextView;
    this.offlineReasonsLayout = offlineReasonsLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFriendRequestNotAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFriendRequestNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams during inflation. The addView below does the
    // attaching, which fails with NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.dialog_friend_request_not_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendRequestNotAvailableBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup in the order membership button, send-gift button, button text,
    // requirement text, reasons layout, title, so a break leaves it naming the view that was
    // absent.
    missingId: {
      id = R.id.btn_get_membership;
      BounceTextButton btnGetMembership = ViewBindings.findChildViewById(rootView, id);
      if (btnGetMembership == null) {
        break missingId;
      }

      id = R.id.btn_send_gift;
      BounceConstraintLayoutButton btnSendGift = ViewBindings.findChildViewById(rootView, id);
      if (btnSendGift == null) {
        break missingId;
      }

      id = R.id.button_text_view;
      TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      id = R.id.intimacy_requirement_text_view;
      TextView intimacyRequirementTextView = ViewBindings.findChildViewById(rootView, id);
      if (intimacyRequirementTextView == null) {
        break missingId;
      }

      id = R.id.offline_reasons_layout;
      LinearLayout offlineReasonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineReasonsLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Runs only after all six lookups returned views. The cast requires the layout's root
      // element to be a ConstraintLayout.
      return new DialogFriendRequestNotAvailableBinding((ConstraintLayout) rootView,
          btnGetMembership, btnSendGift, buttonTextView, intimacyRequirementTextView,
          offlineReasonsLayout, titleTextView);
    }
    // If btn_send_gift is the first absent view, id still holds R.id.btn_send_gift and the
    // exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
