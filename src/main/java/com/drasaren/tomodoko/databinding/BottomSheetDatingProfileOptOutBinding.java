/*
 * Gives typed access to the views of the dating profile opt-out bottom sheet: a ConstraintLayout
 * root with a drag bar, several text views, a RecyclerView, and a toggle row made of a
 * ConstraintLayout, a SwitchCompat and its title. Callers use inflate to create the tree from
 * bottom_sheet_dating_profile_opt_out, or bind to wrap an existing one. Either way, bind resolves
 * all eight children before the constructor runs, so a returned binding has every field set.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class BottomSheetDatingProfileOptOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTitleTextView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView reminderTextView;

  /**
   * Typed as SwitchCompat, so a view with id toggle of any other class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final SwitchCompat toggle;

  /**
   * Found by its own id, like the other children; bind does not check that toggle and toggleTitle
   * sit inside it.
   */
  @NonNull
  public final ConstraintLayout toggleLayout;

  @NonNull
  public final TextView toggleTitle;

  private BottomSheetDatingProfileOptOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTitleTextView, @NonNull ImageView dragBar,
      @NonNull TextView messageTextView, @NonNull RecyclerView recyclerView,
      @NonNull TextView reminderTextView, @NonNull SwitchCompat toggle,
      @NonNull ConstraintLayout toggleLayout, @NonNull TextView toggleTitle) {
    this.rootView = rootView;
    this.descriptionTitleTextView = descriptionTitleTextView;
    this.dragBar = dragBar;
    this.messageTextView = messageTextView;
    this.recyclerView = recyclerView;
    this.reminderTextView = reminderTextView;
    this.toggle = toggle;
    this.toggleLayout = toggleLayout;
    this.toggleTitle = toggleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDatingProfileOptOutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height attributes are not turned into
    // layout params, so the container the caller later adds the view to decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDatingProfileOptOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_dating_profile_opt_out, parent, false);
    // addView runs after inflate so that the binding wraps the layout root rather than the parent
    // that inflate returns when attaching. It needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDatingProfileOptOutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The eight lookups follow field order, and the first one that finds nothing stops the rest.
      // With message_text_view and toggle both missing, the exception names message_text_view.
      id = R.id.description_title_text_view;
      TextView descriptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitleTextView == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reminder_text_view;
      TextView reminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (reminderTextView == null) {
        break missingId;
      }

      id = R.id.toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toggle_layout;
      ConstraintLayout toggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleLayout == null) {
        break missingId;
      }

      id = R.id.toggle_title;
      TextView toggleTitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleTitle == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded.
      return new BottomSheetDatingProfileOptOutBinding((ConstraintLayout) rootView,
          descriptionTitleTextView, dragBar, messageTextView, recyclerView, reminderTextView,
          toggle, toggleLayout, toggleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
