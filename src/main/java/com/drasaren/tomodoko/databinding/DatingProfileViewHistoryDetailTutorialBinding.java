/*
 * Binds the views of the view-history detail tutorial layout to typed fields so callers can reach
 * them without repeated id lookups. Callers get an instance either through inflate, which inflates
 * the layout and then delegates to bind, or by calling bind directly on a root inflated elsewhere.
 * bind resolves the seven child views in a fixed order and builds the instance only when every one
 * is found; otherwise it throws, so a constructed binding never holds a missing view. All fields
 * are final and set once in the private constructor.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class DatingProfileViewHistoryDetailTutorialBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given root to
   * ConstraintLayout, so a layout whose root element is any other type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnNext;

  @NonNull
  public final ImageView decoImageView;

  @NonNull
  public final ImageView subtitleImageView;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final ImageView titleImageView;

  @NonNull
  public final ImageView viewCountImageView;

  @NonNull
  public final ImageView viewersImageView;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private DatingProfileViewHistoryDetailTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnNext, @NonNull ImageView decoImageView,
      @NonNull ImageView subtitleImageView, @NonNull TextView tipTextView,
      @NonNull ImageView titleImageView, @NonNull ImageView viewCountImageView,
      @NonNull ImageView viewersImageView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.decoImageView = decoImageView;
    this.subtitleImageView = subtitleImageView;
    this.tipTextView = tipTextView;
    this.titleImageView = titleImageView;
    this.viewCountImageView = viewCountImageView;
    this.viewersImageView = viewersImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingProfileViewHistoryDetailTutorialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingProfileViewHistoryDetailTutorialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself rather than
    // the parent; a given parent only supplies the root's layout params.
    View root = inflater.inflate(R.layout.dating_profile_view_history_detail_tutorial, parent, false);
    // Attaching is done by hand afterwards, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingProfileViewHistoryDetailTutorialBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds the missing view's id.
    int id;
    missingId: {
      id = R.id.btnNext;
      LinearLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.decoImageView;
      ImageView decoImageView = ViewBindings.findChildViewById(rootView, id);
      if (decoImageView == null) {
        break missingId;
      }

      id = R.id.subtitleImageView;
      ImageView subtitleImageView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleImageView == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.titleImageView;
      ImageView titleImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleImageView == null) {
        break missingId;
      }

      id = R.id.viewCountImageView;
      ImageView viewCountImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewCountImageView == null) {
        break missingId;
      }

      id = R.id.viewersImageView;
      ImageView viewersImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewersImageView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new DatingProfileViewHistoryDetailTutorialBinding((ConstraintLayout) rootView, btnNext,
          decoImageView, subtitleImageView, tipTextView, titleImageView, viewCountImageView,
          viewersImageView);
    }
    // Converts the failed numeric id into its resource name, of the form package:id/entry, so the
    // error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
