/*
 * Holds direct references to the twenty-one child views of the special place result layout, plus
 * its ConstraintLayout root. Both inflate overloads inflate fragment_special_place_result and hand
 * the root to bind. bind looks up each child by ID in a fixed order and passes them all to the
 * private constructor. If any lookup fails, bind stops at that view and throws a
 * NullPointerException naming its resource, so a returned binding always has every field set. All
 * view fields are final, so the set of views is fixed for the binding's lifetime.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.CloseBtnSearchView;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.SwitchToggle;

public final class FragmentSpecialPlaceResultBinding implements ViewBinding {
  /**
   * The layout root, typed as ConstraintLayout because bind casts the view it receives to that
   * class; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceImageButton btnEdit;

  @NonNull
  public final ImageView btnMore;

  /**
   * Holds only the container view; any fragment shown inside it is not reachable through this
   * binding.
   */
  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final CardView mapContentView;

  @NonNull
  public final TextView noFriendInfoTextView;

  @NonNull
  public final TextView notificationTitleTextView;

  @NonNull
  public final TextView placeAddressTextView;

  @NonNull
  public final ConstraintLayout placeInfoLayout;

  @NonNull
  public final TextView placeNameTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CloseBtnSearchView searchView;

  @NonNull
  public final SwitchToggle selectAllToggle;

  @NonNull
  public final ConstraintLayout separationLineView;

  @NonNull
  public final ImageView smallIconImageView;

  @NonNull
  public final ImageView specialLandmarkIcon;

  @NonNull
  public final ConstraintLayout switchAllLayout;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout uiBlocker;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned non-null,
   * so each field is non-null as its annotation states.
   */
  private FragmentSpecialPlaceResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull BounceImageButton btnEdit, @NonNull ImageView btnMore,
      @NonNull FragmentContainerView map, @NonNull CardView mapContentView,
      @NonNull TextView noFriendInfoTextView, @NonNull TextView notificationTitleTextView,
      @NonNull TextView placeAddressTextView, @NonNull ConstraintLayout placeInfoLayout,
      @NonNull TextView placeNameTextView, @NonNull RecyclerView recyclerView,
      @NonNull CloseBtnSearchView searchView, @NonNull SwitchToggle selectAllToggle,
      @NonNull ConstraintLayout separationLineView, @NonNull ImageView smallIconImageView,
      @NonNull ImageView specialLandmarkIcon, @NonNull ConstraintLayout switchAllLayout,
      @NonNull TextView tipTextView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel, @NonNull ConstraintLayout uiBlocker) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEdit = btnEdit;
    this.btnMore = btnMore;
    this.map = map;
    this.mapContentView = mapContentView;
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
    this.specialLandmarkIcon = specialLandmarkIcon;
    this.switchAllLayout = switchAllLayout;
    this.tipTextView = tipTextView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
    this.uiBlocker = uiBlocker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialPlaceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialPlaceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here because LayoutInflater would otherwise return the parent, and
    // bind must receive the layout's own root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_special_place_result, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialPlaceResultBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // with one break, while id keeps the ID being tried at that moment. For example, if btnMore is
    // absent, id equals R.id.btnMore when the break runs, and the message names btnMore even if
    // later views such as map are also absent.
    missingId: {
      id = R.id.btnClose;
      // findChildViewById searches the views below rootView and returns null when nothing matches,
      // including when rootView is not a ViewGroup. The result is cast to the variable's type, so
      // a view of another class under this ID throws ClassCastException instead of taking the
      // break.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      BounceImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapContentView;
      CardView mapContentView = ViewBindings.findChildViewById(rootView, id);
      if (mapContentView == null) {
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
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      CloseBtnSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selectAllToggle;
      // SwitchToggle, like CloseBtnSearchView and BounceImageButton above, is an app class; the
      // layout must declare that class or a subclass for this ID.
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

      id = R.id.specialLandmarkIcon;
      ImageView specialLandmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (specialLandmarkIcon == null) {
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

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all twenty-one children were
      // found.
      id = R.id.uiBlocker;
      ConstraintLayout uiBlocker = ViewBindings.findChildViewById(rootView, id);
      if (uiBlocker == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws ClassCastException here, after all
      // lookups have already succeeded.
      return new FragmentSpecialPlaceResultBinding((ConstraintLayout) rootView, btnClose, btnEdit,
          btnMore, map, mapContentView, noFriendInfoTextView, notificationTitleTextView,
          placeAddressTextView, placeInfoLayout, placeNameTextView, recyclerView, searchView,
          selectAllToggle, separationLineView, smallIconImageView, specialLandmarkIcon,
          switchAllLayout, tipTextView, titleTextView, topPanel, uiBlocker);
    }
    // Turns the numeric ID into its full resource name, e.g. com.drasaren.tomodoko:id/btnClose, so
    // the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind need no throws clause. A
    // missing view is reported at bind time instead of later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
