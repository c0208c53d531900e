/*
 * Binds the popup_window_plan_member_actions layout. Its ConstraintLayout root holds an inner
 * ConstraintLayout action sheet, three BounceTextButton buttons and two ImageViews. The two
 * inflate overloads create the tree and delegate to bind, which can also wrap a tree inflated
 * elsewhere. In every case all six children are resolved before the private constructor runs, so
 * each public field is non-null. A missing child becomes a NullPointerException naming its
 * resource.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class PopupWindowPlanMemberActionsBinding implements ViewBinding {
  /**
   * Returned by getRoot. The field is private, so the root is reachable only through that
   * accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id, held separately from the root view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout actionSheet;

  /**
   * The three button fields share the BounceTextButton type; a view with one of their ids but
   * another class fails in bind with ClassCastException.
   */
  @NonNull
  public final BounceTextButton btnCancelInvitation;

  @NonNull
  public final BounceTextButton btnOptOutPlan;

  @NonNull
  public final BounceTextButton btnRemove;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final ImageView dragBar;

  private PopupWindowPlanMemberActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionSheet, @NonNull BounceTextButton btnCancelInvitation,
      @NonNull BounceTextButton btnOptOutPlan, @NonNull BounceTextButton btnRemove,
      @NonNull ImageView contentImageView, @NonNull ImageView dragBar) {
    this.rootView = rootView;
    this.actionSheet = actionSheet;
    this.btnCancelInvitation = btnCancelInvitation;
    this.btnOptOutPlan = btnOptOutPlan;
    this.btnRemove = btnRemove;
    this.contentImageView = contentImageView;
    this.dragBar = dragBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root gets no layout params from a container at this point.
   */
  @NonNull
  public static PopupWindowPlanMemberActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowPlanMemberActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater derive layout params from it. With
    // attachToParent true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.popup_window_plan_member_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowPlanMemberActionsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    // A break from any check jumps past the return to the throw, carrying the unresolved id.
    // Checks follow the order written, so the first missing view in that order is the one named.
    missingId: {
      id = R.id.action_sheet;
      ConstraintLayout actionSheet = ViewBindings.findChildViewById(rootView, id);
      if (actionSheet == null) {
        break missingId;
      }

      id = R.id.btn_cancel_invitation;
      BounceTextButton btnCancelInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelInvitation == null) {
        break missingId;
      }

      id = R.id.btn_opt_out_plan;
      BounceTextButton btnOptOutPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnOptOutPlan == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      BounceTextButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.content_image_view;
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root itself must be a
      // ConstraintLayout for this cast.
      return new PopupWindowPlanMemberActionsBinding((ConstraintLayout) rootView, actionSheet,
          btnCancelInvitation, btnOptOutPlan, btnRemove, contentImageView, dragBar);
    }
    // The numeric id becomes a package:type/entry resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
