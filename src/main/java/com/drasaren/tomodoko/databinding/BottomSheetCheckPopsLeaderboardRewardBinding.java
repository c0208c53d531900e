/*
 * Binds the bottom_sheet_check_pops_leaderboard_reward layout, holding its root ConstraintLayout
 * and four required children: a BounceTextButton, two text views and an image view. Either inflate
 * overload builds the tree and calls bind, which resolves the four IDs in order and builds the
 * object through the private constructor only if all are found. Callers then read the views as
 * final, non-null fields.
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

public final class BottomSheetCheckPopsLeaderboardRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnToPopsLeaderboard;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView titleTextView;

  private BottomSheetCheckPopsLeaderboardRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnToPopsLeaderboard, @NonNull TextView descriptionTextView,
      @NonNull ImageView dragBar, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnToPopsLeaderboard = btnToPopsLeaderboard;
    this.descriptionTextView = descriptionTextView;
    this.dragBar = dragBar;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCheckPopsLeaderboardRewardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout attributes are not turned into layout
    // parameters, so whoever later adds it to a container sets them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCheckPopsLeaderboardRewardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView below, so passing true with a null parent ends in a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.bottom_sheet_check_pops_leaderboard_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCheckPopsLeaderboardRewardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id always holds the ID most recently searched, so a break reports exactly the first absent
    // view; if btnToPopsLeaderboard is missing, id stays at that ID and the other three lookups
    // are skipped.
    missingId: {
      id = R.id.btnToPopsLeaderboard;
      BounceTextButton btnToPopsLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (btnToPopsLeaderboard == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new BottomSheetCheckPopsLeaderboardRewardBinding((ConstraintLayout) rootView,
          btnToPopsLeaderboard, descriptionTextView, dragBar, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
