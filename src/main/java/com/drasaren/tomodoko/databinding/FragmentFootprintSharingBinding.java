/*
 * Inflates or binds the fragment_footprint_sharing layout and keeps typed references to
 * twenty-five of its views, so callers reach them through fields instead of repeated id lookups.
 * Both inflate overloads end in bind. bind looks up each view in a fixed order, then hands all of
 * them to the private constructor in one call. A binding therefore exists only when every lookup
 * succeeded, and its fields never change afterwards. The root must be a ConstraintLayout, because
 * bind casts it.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.marker.FootprintMapOverlayLayout;

/**
 * Instances come only from bind, either through an inflate overload or directly on a view that
 * already holds this layout. The public fields are final and set once, so a binding stays tied to
 * the view tree it was built from.
 */
public final class FragmentFootprintSharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceTextButton btnFootprint;

  @NonNull
  public final BounceImageButton btnShareByFacebook;

  @NonNull
  public final BounceImageButton btnShareByInstagram;

  @NonNull
  public final BounceImageButton btnShareByIntent;

  @NonNull
  public final BounceImageButton btnShareByTwitter;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView countTitleTextView;

  @NonNull
  public final TextView countriesTextView;

  @NonNull
  public final TextView countriesTitleTextView;

  @NonNull
  public final ImageView decoImageView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final ConstraintLayout mapHolder;

  @NonNull
  public final ImageView mapImageView;

  @NonNull
  public final FootprintMapOverlayLayout mapOverlayView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView nameTitleTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final TextView rangeTextView;

  @NonNull
  public final LinearLayoutCompat shareButtons;

  @NonNull
  public final TextView sharingMessageTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topLayer;

  /**
   * Stores the given references without checking them. bind is the only caller, and it passes only
   * views it has already found non-null, which keeps the NonNull markings on the fields true.
   */
  private FragmentFootprintSharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnClose, @NonNull BounceTextButton btnFootprint,
      @NonNull BounceImageButton btnShareByFacebook, @NonNull BounceImageButton btnShareByInstagram,
      @NonNull BounceImageButton btnShareByIntent, @NonNull BounceImageButton btnShareByTwitter,
      @NonNull ConstraintLayout cardLayout, @NonNull TextView countTextView,
      @NonNull TextView countTitleTextView, @NonNull TextView countriesTextView,
      @NonNull TextView countriesTitleTextView, @NonNull ImageView decoImageView,
      @NonNull ImageView logoImageView, @NonNull FragmentContainerView map,
      @NonNull ConstraintLayout mapHolder, @NonNull ImageView mapImageView,
      @NonNull FootprintMapOverlayLayout mapOverlayView, @NonNull TextView nameTextView,
      @NonNull TextView nameTitleTextView, @NonNull ProfilePicture profilePicture,
      @NonNull TextView rangeTextView, @NonNull LinearLayoutCompat shareButtons,
      @NonNull TextView sharingMessageTextView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topLayer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFootprint = btnFootprint;
    this.btnShareByFacebook = btnShareByFacebook;
    this.btnShareByInstagram = btnShareByInstagram;
    this.btnShareByIntent = btnShareByIntent;
    this.btnShareByTwitter = btnShareByTwitter;
    this.cardLayout = cardLayout;
    this.countTextView = countTextView;
    this.countTitleTextView = countTitleTextView;
    this.countriesTextView = countriesTextView;
    this.countriesTitleTextView = countriesTitleTextView;
    this.decoImageView = decoImageView;
    this.logoImageView = logoImageView;
    this.map = map;
    this.mapHolder = mapHolder;
    this.mapImageView = mapImageView;
    this.mapOverlayView = mapOverlayView;
    this.nameTextView = nameTextView;
    this.nameTitleTextView = nameTitleTextView;
    this.profilePicture = profilePicture;
    this.rangeTextView = rangeTextView;
    this.shareButtons = shareButtons;
    this.sharingMessageTextView = sharingMessageTextView;
    this.titleTextView = titleTextView;
    this.topLayer = topLayer;
  }

  /**
   * Returns the same ConstraintLayout on every call: the root passed to bind, not any parent the
   * layout was attached to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root has no parent yet; the
   * caller must add it somewhere or hand it to something that does.
   */
  @NonNull
  public static FragmentFootprintSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the attach step
   * calls addView on it. With a null parent and true, the call fails with a NullPointerException
   * after the layout has already been inflated.
   */
  @NonNull
  public static FragmentFootprintSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because LayoutInflater returns the parent rather than
    // the inflated view when asked to attach, and bind needs the layout's own root. The parent is
    // still given so the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.fragment_footprint_sharing, parent, false);
    if (attachToParent) {
      // Attaching here, before bind runs, means that if a required view is missing, the exception
      // is thrown after the root is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids, not only one just inflated by this class,
   * and returns a new binding on each call. Throws NullPointerException naming the first missing
   * id, and ClassCastException if all views are found but rootView is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentFootprintSharingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The labeled block is left by break only when a lookup returns null; the normal path ends in
    // the return inside it, so the code after the block runs only for a missing view. Because
    // lookups run in this order, only the first missing id is reported: if both btn_close and
    // top_layer were absent, the message would name btn_close.
    missingId: {
      id = R.id.btn_close;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, so
      // rootView's own id is never matched. The result is cast to the declared type by the
      // assignment, so a view of another class with this id throws ClassCastException instead of
      // breaking out.
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_footprint;
      BounceTextButton btnFootprint = ViewBindings.findChildViewById(rootView, id);
      if (btnFootprint == null) {
        break missingId;
      }

      id = R.id.btn_share_by_facebook;
      BounceImageButton btnShareByFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnShareByFacebook == null) {
        break missingId;
      }

      id = R.id.btn_share_by_instagram;
      BounceImageButton btnShareByInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnShareByInstagram == null) {
        break missingId;
      }

      id = R.id.btn_share_by_intent;
      BounceImageButton btnShareByIntent = ViewBindings.findChildViewById(rootView, id);
      if (btnShareByIntent == null) {
        break missingId;
      }

      id = R.id.btn_share_by_twitter;
      BounceImageButton btnShareByTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnShareByTwitter == null) {
        break missingId;
      }

      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.count_text_view;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.count_title_text_view;
      TextView countTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTitleTextView == null) {
        break missingId;
      }

      id = R.id.countries_text_view;
      TextView countriesTextView = ViewBindings.findChildViewById(rootView, id);
      if (countriesTextView == null) {
        break missingId;
      }

      id = R.id.countries_title_text_view;
      TextView countriesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (countriesTitleTextView == null) {
        break missingId;
      }

      id = R.id.deco_image_view;
      ImageView decoImageView = ViewBindings.findChildViewById(rootView, id);
      if (decoImageView == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_holder;
      ConstraintLayout mapHolder = ViewBindings.findChildViewById(rootView, id);
      if (mapHolder == null) {
        break missingId;
      }

      id = R.id.map_image_view;
      ImageView mapImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapImageView == null) {
        break missingId;
      }

      id = R.id.map_overlay_view;
      FootprintMapOverlayLayout mapOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlayView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.name_title_text_view;
      TextView nameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleTextView == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.range_text_view;
      TextView rangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (rangeTextView == null) {
        break missingId;
      }

      id = R.id.share_buttons;
      LinearLayoutCompat shareButtons = ViewBindings.findChildViewById(rootView, id);
      if (shareButtons == null) {
        break missingId;
      }

      id = R.id.sharing_message_text_view;
      TextView sharingMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharingMessageTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_layer;
      // top_layer is the twenty-fifth and last lookup, so reaching the return below means all
      // twenty-five views were found.
      ConstraintLayout topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      // Every local here is non-null because of the checks above; the cast of rootView is the only
      // unchecked step left.
      return new FragmentFootprintSharingBinding((ConstraintLayout) rootView, btnClose, btnFootprint,
          btnShareByFacebook, btnShareByInstagram, btnShareByIntent, btnShareByTwitter, cardLayout,
          countTextView, countTitleTextView, countriesTextView, countriesTitleTextView,
          decoImageView, logoImageView, map, mapHolder, mapImageView, mapOverlayView, nameTextView,
          nameTitleTextView, profilePicture, rangeTextView, shareButtons, sharingMessageTextView,
          titleTextView, topLayer);
    }
    // Turns the numeric id into its full name, for example com.drasaren.tomodoko:id/top_layer, so
    // the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a partial binding keeps every public field non-null. The
    // message is the fixed prefix followed by the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
