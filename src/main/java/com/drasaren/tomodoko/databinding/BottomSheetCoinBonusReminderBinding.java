/*
 * Gives typed access to the views of the coin bonus reminder bottom sheet: a ConstraintLayout root
 * holding an OK button, a title and a description text, a drag bar and a prompt image. inflate
 * builds the view tree from the layout and passes it to bind, and bind can also be called on a
 * tree built elsewhere. All child lookups happen once in bind, and every field is final, so an
 * instance does not change after it is returned.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class BottomSheetCoinBonusReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnOk;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ImageView popsPromptImageView;

  @NonNull
  public final TextView titleTextView;

  private BottomSheetCoinBonusReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnOk, @NonNull TextView descriptionTextView,
      @NonNull ImageView dragBar, @NonNull ImageView popsPromptImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.descriptionTextView = descriptionTextView;
    this.dragBar = dragBar;
    this.popsPromptImageView = popsPromptImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCoinBonusReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from any container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCoinBonusReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately because LayoutInflater.inflate with attach true returns the
    // parent, not the layout root that bind needs. Passing parent still lets the root's layout
    // attributes become layout params for that container.
    View root = inflater.inflate(R.layout.bottom_sheet_coin_bonus_reminder, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCoinBonusReminderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_ok;
      BounceTextButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.pops_prompt_image_view;
      ImageView popsPromptImageView = ViewBindings.findChildViewById(rootView, id);
      if (popsPromptImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new BottomSheetCoinBonusReminderBinding((ConstraintLayout) rootView, btnOk,
          descriptionTextView, dragBar, popsPromptImageView, titleTextView);
    }
    // Reached only through a break, when id holds the first required view that was not found. The
    // message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
