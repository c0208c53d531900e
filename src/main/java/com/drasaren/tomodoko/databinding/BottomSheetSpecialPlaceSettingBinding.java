/*
 * Inflates a layout with a ConstraintLayout root and binds fifteen child views: buttons, text
 * views, nested layouts, a recycler, a search view and a toggle. Callers reach the views through
 * public final fields. Both inflate overloads funnel into bind, which looks the ids up one at a
 * time in field-name order and assigns id before each lookup. On the first miss, bind leaves the
 * block and throws with that id's resource name; only when all fifteen lookups succeed is the
 * private constructor called.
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
import com.drasaren.tomodoko.ui.CloseBtnSearchView;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;
import com.drasaren.tomodoko.ui.component.SwitchToggle;

public final class BottomSheetSpecialPlaceSettingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; its type is checked by the cast in bind only after every
   * child lookup passes.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnEdit;

  @NonNull
  public final BounceImageButton btnMore;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView noFriendInfoTextView;

  @NonNull
  public final TextView notificationTitleTextView;

  @NonNull
  public final TextView placeAddressTextView;

  /**
   * placeInfoLayout, separationLineView and switchAllLayout are all typed ConstraintLayout, so a
   * layout change that turns one of them into another view group surfaces as a ClassCastException
   * in bind.
   */
  @NonNull
  public final ConstraintLayout placeInfoLayout;

  @NonNull
  public final TextView placeNameTextView;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final CloseBtnSearchView searchView;

  @NonNull
  public final SwitchToggle selectAllToggle;

  @NonNull
  public final ConstraintLayout separationLineView;

  @NonNull
  public final ImageView smallIconImageView;

  @NonNull
  public final ConstraintLayout switchAllLayout;

  @NonNull
  public final TextView tipTextView;

  /**
   * Takes the fifteen views in the same order as the fields; bind is its only caller, so adding a
   * view means updating the field list, this signature, the assignments and the lookup together.
   */
  private BottomSheetSpecialPlaceSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnEdit, @NonNull BounceImageButton btnMore,
      @NonNull ImageView dragBar, @NonNull TextView noFriendInfoTextView,
      @NonNull TextView notificationTitleTextView, @NonNull TextView placeAddressTextView,
      @NonNull ConstraintLayout placeInfoLayout, @NonNull TextView placeNameTextView,
      @NonNull FadingEdgeRecyclerView recyclerView, @NonNull CloseBtnSearchView searchView,
      @NonNull SwitchToggle selectAllToggle, @NonNull ConstraintLayout separationLineView,
      @NonNull ImageView smallIconImageView, @NonNull ConstraintLayout switchAllLayout,
      @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnMore = btnMore;
    this.dragBar = dragBar;
    this.noFriendInfoTextView = noFriendInfoTextView;
    this.notificationTitleTextView = notificationTitleTextView;
    this.placeAddressTextView = placeAddressTextView;
    this.placeInfoLayout = placeInfoLayout;
    this.placeNameTextView = placeNameTextView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.selectAllToggle = selectAllToggle;
    this.separationLineView = separationLineView;
    this.smallIconImageView = smallIconImageView;
    this.switchAllLayout = switchAllLayout;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSpecialPlaceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller decides later where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSpecialPlaceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root rather than the parent;
    // the optional attach below then adds that same root, and bind receives it either way.
    View root = inflater.inflate(R.layout.bottom_sheet_special_place_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSpecialPlaceSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Worked case: if the first twelve lookups succeed and smallIconImageView is absent, the break
    // leaves id equal to R.id.smallIconImageView, the last two lookups never run, and the
    // exception names that id.
    missingId: {
      id = R.id.btnEdit;
      BounceImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnMore;
      BounceImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.noFriendInfoTextView;
      TextView noFriendInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (noFriendInfoTextView == null) {
        break missingId;
      }

      id = R.id.notificationTitleTextView;
      TextView notificationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitleTextView == null) {
        break missingId;
      }

      id = R.id.placeAddressTextView;
      TextView placeAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeAddressTextView == null) {
        break missingId;
      }

      id = R.id.placeInfoLayout;
      ConstraintLayout placeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeInfoLayout == null) {
        break missingId;
      }

      id = R.id.placeNameTextView;
      TextView placeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeNameTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      // Typed as CloseBtnSearchView; a view of any other class under this id would fail the
      // implicit cast at this assignment.
      CloseBtnSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selectAllToggle;
      SwitchToggle selectAllToggle = ViewBindings.findChildViewById(rootView, id);
      if (selectAllToggle == null) {
        break missingId;
      }

      id = R.id.separationLineView;
      ConstraintLayout separationLineView = ViewBindings.findChildViewById(rootView, id);
      if (separationLineView == null) {
        break missingId;
      }

      id = R.id.smallIconImageView;
      ImageView smallIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (smallIconImageView == null) {
        break missingId;
      }

      id = R.id.switchAllLayout;
      ConstraintLayout switchAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchAllLayout == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups, so a root of the wrong type is
      // reported as a ClassCastException, not as a missing view.
      return new BottomSheetSpecialPlaceSettingBinding((ConstraintLayout) rootView, btnEdit, btnMore,
          dragBar, noFriendInfoTextView, notificationTitleTextView, placeAddressTextView,
          placeInfoLayout, placeNameTextView, recyclerView, searchView, selectAllToggle,
          separationLineView, smallIconImageView, switchAllLayout, tipTextView);
    }
    // getResourceName returns the full package:type/entry form, and it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
