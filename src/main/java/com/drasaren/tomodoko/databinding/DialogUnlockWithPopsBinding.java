/*
 * Collects eleven views of R.layout.dialog_unlock_with_pops, beside the ConstraintLayout root,
 * into public final fields. Both inflate overloads end in bind, which searches below the root for
 * each id in turn, goes on only while each lookup succeeds, and builds the binding in one
 * constructor call at the end. The bound views mix text views, three kinds of bounce button, a
 * nested ConstraintLayout and a LinearLayout. Each local's declared type has to match the view the
 * layout holds at that id, or the assignment throws ClassCastException.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class DialogUnlockWithPopsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alreadyHaveCountTextView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final BounceConstraintLayoutButton btnCheckMyPops;

  @NonNull
  public final BounceTextButton btnCheckSubscription;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceTextButton btnPositive;

  @NonNull
  public final TextView checkMyPopsTextView;

  /**
   * A second ConstraintLayout nested inside the root; getRoot returns the outer rootView, not this
   * one.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final LinearLayout requirementLayout;

  @NonNull
  public final TextView stillRequiredCountTextView;

  private DialogUnlockWithPopsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alreadyHaveCountTextView, @NonNull TextView bodyTextView,
      @NonNull BounceConstraintLayoutButton btnCheckMyPops,
      @NonNull BounceTextButton btnCheckSubscription, @NonNull BounceImageButton btnClose,
      @NonNull BounceTextButton btnPositive, @NonNull TextView checkMyPopsTextView,
      @NonNull ConstraintLayout dialogLayout, @NonNull TextView messageTextView,
      @NonNull LinearLayout requirementLayout, @NonNull TextView stillRequiredCountTextView) {
    this.rootView = rootView;
    this.alreadyHaveCountTextView = alreadyHaveCountTextView;
    this.bodyTextView = bodyTextView;
    this.btnCheckMyPops = btnCheckMyPops;
    this.btnCheckSubscription = btnCheckSubscription;
    this.btnClose = btnClose;
    this.btnPositive = btnPositive;
    this.checkMyPopsTextView = checkMyPopsTextView;
    this.dialogLayout = dialogLayout;
    this.messageTextView = messageTextView;
    this.requirementLayout = requirementLayout;
    this.stillRequiredCountTextView = stillRequiredCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockWithPopsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without layout params taken from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockWithPopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater derive the root's layout params from
    // parent, and addView below then attaches it; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_unlock_with_pops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockWithPopsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // The R.id name here is snake_case while the field is camelCase, as also for
      // check_my_pops_textView and still_required_count_textView; renaming any of these ids in the
      // layout means changing the matching lookup here.
      id = R.id.already_have_count_textView;
      TextView alreadyHaveCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (alreadyHaveCountTextView == null) {
        break missingId;
      }

      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.btnCheckMyPops;
      BounceConstraintLayoutButton btnCheckMyPops = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckMyPops == null) {
        break missingId;
      }

      id = R.id.btnCheckSubscription;
      BounceTextButton btnCheckSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckSubscription == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      // btnClose is a BounceImageButton while btnPositive and btnCheckSubscription are
      // BounceTextButton; the layout must use types assignable to these at these ids.
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      BounceTextButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.check_my_pops_textView;
      TextView checkMyPopsTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkMyPopsTextView == null) {
        break missingId;
      }

      id = R.id.dialogLayout;
      ConstraintLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.requirementLayout;
      LinearLayout requirementLayout = ViewBindings.findChildViewById(rootView, id);
      if (requirementLayout == null) {
        break missingId;
      }

      id = R.id.still_required_count_textView;
      TextView stillRequiredCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (stillRequiredCountTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is the same alphabetical field
      // order as the lookups; swapping two views of the same type, such as bodyTextView and
      // messageTextView, would still compile but bind the wrong views.
      return new DialogUnlockWithPopsBinding((ConstraintLayout) rootView, alreadyHaveCountTextView,
          bodyTextView, btnCheckMyPops, btnCheckSubscription, btnClose, btnPositive,
          checkMyPopsTextView, dialogLayout, messageTextView, requirementLayout,
          stillRequiredCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With eleven lookups in field order, a layout lacking both btnClose and dialogLayout reports
    // only btnClose, since its lookup comes first and breaks out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
