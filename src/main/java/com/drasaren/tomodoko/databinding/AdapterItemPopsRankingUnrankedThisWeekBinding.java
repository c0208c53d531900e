/*
 * Binds the views of the adapter_item_pops_ranking_unranked_this_week layout: a root
 * ConstraintLayout holding a BounceTextButton, an ImageView and two TextViews. Callers either
 * inflate the layout with one of the two inflate methods or hand an already inflated view to bind.
 * Both paths end in bind, which resolves the four child ids and passes them to the private
 * constructor. The resulting object holds final references, so each field stays tied to the one
 * view tree it was built from.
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

public final class AdapterItemPopsRankingUnrankedThisWeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnToPopsLeaderboard;

  @NonNull
  public final ImageView chestImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, which has already checked that every reference is
   * non-null.
   */
  private AdapterItemPopsRankingUnrankedThisWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnToPopsLeaderboard, @NonNull ImageView chestImageView,
      @NonNull TextView descriptionTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnToPopsLeaderboard = btnToPopsLeaderboard;
    this.chestImageView = chestImageView;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPopsRankingUnrankedThisWeekBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout attributes are not turned
    // into layout params from a parent ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPopsRankingUnrankedThisWeekBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view. Attaching is done below, so bind receives the layout's own root view rather than
    // parent.
    View root = inflater.inflate(R.layout.adapter_item_pops_ranking_unranked_this_week, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPopsRankingUnrankedThisWeekBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btn_to_pops_leaderboard;
      BounceTextButton btnToPopsLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (btnToPopsLeaderboard == null) {
        break missingId;
      }

      id = R.id.chest_image_view;
      ImageView chestImageView = ViewBindings.findChildViewById(rootView, id);
      if (chestImageView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type makes
      // this throw ClassCastException.
      return new AdapterItemPopsRankingUnrankedThisWeekBinding((ConstraintLayout) rootView,
          btnToPopsLeaderboard, chestImageView, descriptionTextView, titleTextView);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // chest_image_view is absent, id was last set to R.id.chest_image_view, and that resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
