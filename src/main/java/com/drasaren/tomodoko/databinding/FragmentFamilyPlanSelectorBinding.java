/*
 * Gives typed access to the six child views of fragment_family_plan_selector and to its
 * ConstraintLayout root. The inflate overloads inflate the layout and delegate to bind, which
 * verifies each required id before constructing the holder. If any id is absent, bind throws
 * NullPointerException with that id's resource name instead of returning a partial holder.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class FragmentFamilyPlanSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain ImageView, so the layout's btn_close must be an ImageView or a subclass,
   * or the lookup's cast fails.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView dragBar;

  /**
   * Only found and stored here. No adapter or layout manager is set by this class, so the caller
   * must supply them.
   */
  @NonNull
  public final RecyclerView mainRecyclerView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Private. bind is the sole creator and passes only views it has confirmed are present.
   */
  private FragmentFamilyPlanSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView dragBar,
      @NonNull RecyclerView mainRecyclerView, @NonNull TextView messageTextView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dragBar = dragBar;
    this.mainRecyclerView = mainRecyclerView;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyPlanSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyPlanSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then optionally added below, so bind always receives this layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_family_plan_selector, parent, false);
    if (attachToParent) {
      // Calls addView on parent directly, so attachToParent true with a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyPlanSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Six checks in order. For example, if message_textView is missing, btn_close, drag_bar and
    // main_RecyclerView pass, then the break leaves id at R.id.message_textView for the error.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.main_RecyclerView;
      RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.message_textView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the inflated tree.
      return new FragmentFamilyPlanSelectorBinding((ConstraintLayout) rootView, btnClose, dragBar,
          mainRecyclerView, messageTextView, titleTextView, topPanel);
    }
    // Converts the stored id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
