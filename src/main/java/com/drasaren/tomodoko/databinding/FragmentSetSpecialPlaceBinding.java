/*
 * Holds typed references to the views of the fragment_set_special_place layout, so callers use
 * fields instead of repeated ID lookups. Callers either inflate the layout through one of the
 * inflate overloads, which end in bind, or pass an already inflated root straight to bind. bind
 * resolves twenty-five child views in a fixed order and hands them to the private constructor,
 * which stores them in final fields. The binding keeps no other state. getRoot then returns the
 * layout's top ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.home.DragToZoomConstraintLayout;

/**
 * Instances come only from bind, because the constructor is private. Every public field is final
 * and set once, so a binding never changes which views it points to.
 */
public final class FragmentSetSpecialPlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressInputTextView;

  @NonNull
  public final ConstraintLayout addressLayout;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceImageButton btnCurrentPosition;

  @NonNull
  public final BounceImageButton btnEditAddress;

  @NonNull
  public final BounceImageButton btnEditName;

  @NonNull
  public final BounceTextButton btnSave;

  @NonNull
  public final BounceTextButton btnSelectDisplayingIcon;

  @NonNull
  public final BounceTextButton btnSkip;

  @NonNull
  public final ImageView cursorIcon;

  /**
   * dragToZoomLayoutLeft and dragToZoomLayoutRight share the DragToZoomConstraintLayout type and
   * differ only in the ID each is looked up by.
   */
  @NonNull
  public final DragToZoomConstraintLayout dragToZoomLayoutLeft;

  @NonNull
  public final DragToZoomConstraintLayout dragToZoomLayoutRight;

  @NonNull
  public final ConstraintLayout iconLayout;

  /**
   * Typed as FragmentContainerView, so this field reaches only the container view and not the
   * fragment it hosts.
   */
  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final CardView mapContentView;

  @NonNull
  public final ImageView placeIconImageView;

  @NonNull
  public final ConstraintLayout placeNameLayout;

  @NonNull
  public final TextView placeNameTextView;

  @NonNull
  public final ImageView specialLandmarkIcon;

  @NonNull
  public final CardView tipCardView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topLayerLayout;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout uiBlocker;

  /**
   * Takes the resolved views in the same order bind looks them up. It does no checks of its own,
   * so the non-null guarantee on every field rests entirely on bind.
   */
  private FragmentSetSpecialPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressInputTextView, @NonNull ConstraintLayout addressLayout,
      @NonNull ConstraintLayout bottomPanel, @NonNull ImageView btnClose,
      @NonNull BounceImageButton btnCurrentPosition, @NonNull BounceImageButton btnEditAddress,
      @NonNull BounceImageButton btnEditName, @NonNull BounceTextButton btnSave,
      @NonNull BounceTextButton btnSelectDisplayingIcon, @NonNull BounceTextButton btnSkip,
      @NonNull ImageView cursorIcon, @NonNull DragToZoomConstraintLayout dragToZoomLayoutLeft,
      @NonNull DragToZoomConstraintLayout dragToZoomLayoutRight, @NonNull ConstraintLayout iconLayout,
      @NonNull FragmentContainerView map, @NonNull CardView mapContentView,
      @NonNull ImageView placeIconImageView, @NonNull ConstraintLayout placeNameLayout,
      @NonNull TextView placeNameTextView, @NonNull ImageView specialLandmarkIcon,
      @NonNull CardView tipCardView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topLayerLayout, @NonNull ConstraintLayout topPanel,
      @NonNull ConstraintLayout uiBlocker) {
    this.rootView = rootView;
    this.addressInputTextView = addressInputTextView;
    this.addressLayout = addressLayout;
    this.bottomPanel = bottomPanel;
    this.btnClose = btnClose;
    this.btnCurrentPosition = btnCurrentPosition;
    this.btnEditAddress = btnEditAddress;
    this.btnEditName = btnEditName;
    this.btnSave = btnSave;
    this.btnSelectDisplayingIcon = btnSelectDisplayingIcon;
    this.btnSkip = btnSkip;
    this.cursorIcon = cursorIcon;
    this.dragToZoomLayoutLeft = dragToZoomLayoutLeft;
    this.dragToZoomLayoutRight = dragToZoomLayoutRight;
    this.iconLayout = iconLayout;
    this.map = map;
    this.mapContentView = mapContentView;
    this.placeIconImageView = placeIconImageView;
    this.placeNameLayout = placeNameLayout;
    this.placeNameTextView = placeNameTextView;
    this.specialLandmarkIcon = specialLandmarkIcon;
    this.tipCardView = tipCardView;
    this.titleTextView = titleTextView;
    this.topLayerLayout = topLayerLayout;
    this.topPanel = topPanel;
    this.uiBlocker = uiBlocker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same View that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentSetSpecialPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout_ attributes on the layout's root are not turned into
    // layout parameters and the root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetSpecialPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned View is the layout root rather
    // than the parent, and the parent only supplies layout parameters. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_set_special_place, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A binding is built from the root whether or not it was attached, so the missing-view check
    // in bind covers both inflate overloads.
    return bind(root);
  }

  /**
   * Each lookup stores its ID in id before searching. When a lookup yields null, breaking out of
   * the labelled block leaves id holding exactly the ID that was not found.
   */
  @NonNull
  public static FragmentSetSpecialPlaceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The labelled block acts as a forward jump: a null lookup breaks to the error path after it,
    // and the return at its end is reached only when all twenty-five lookups succeed.
    missingId: {
      id = R.id.addressInputTextView;
      // findChildViewById searches the views under rootView, and its generic result takes the
      // variable's declared type. An ID that belongs to a view of another class therefore fails
      // here with ClassCastException instead of counting as missing.
      TextView addressInputTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressInputTextView == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      ConstraintLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnCurrentPosition;
      BounceImageButton btnCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentPosition == null) {
        break missingId;
      }

      id = R.id.btnEditAddress;
      BounceImageButton btnEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnEditAddress == null) {
        break missingId;
      }

      id = R.id.btnEditName;
      BounceImageButton btnEditName = ViewBindings.findChildViewById(rootView, id);
      if (btnEditName == null) {
        break missingId;
      }

      id = R.id.btnSave;
      BounceTextButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSelectDisplayingIcon;
      BounceTextButton btnSelectDisplayingIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDisplayingIcon == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      BounceTextButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.cursorIcon;
      ImageView cursorIcon = ViewBindings.findChildViewById(rootView, id);
      if (cursorIcon == null) {
        break missingId;
      }

      id = R.id.dragToZoomLayoutLeft;
      // The assignment requires the project's DragToZoomConstraintLayout type, so a plain
      // ConstraintLayout under this ID fails the cast on this line.
      DragToZoomConstraintLayout dragToZoomLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (dragToZoomLayoutLeft == null) {
        break missingId;
      }

      id = R.id.dragToZoomLayoutRight;
      DragToZoomConstraintLayout dragToZoomLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (dragToZoomLayoutRight == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      ConstraintLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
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

      id = R.id.placeIconImageView;
      ImageView placeIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeIconImageView == null) {
        break missingId;
      }

      id = R.id.placeNameLayout;
      ConstraintLayout placeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeNameLayout == null) {
        break missingId;
      }

      id = R.id.placeNameTextView;
      TextView placeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeNameTextView == null) {
        break missingId;
      }

      id = R.id.specialLandmarkIcon;
      ImageView specialLandmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (specialLandmarkIcon == null) {
        break missingId;
      }

      id = R.id.tipCardView;
      CardView tipCardView = ViewBindings.findChildViewById(rootView, id);
      if (tipCardView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topLayerLayout;
      ConstraintLayout topLayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayerLayout == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.uiBlocker;
      ConstraintLayout uiBlocker = ViewBindings.findChildViewById(rootView, id);
      if (uiBlocker == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout. A root of another type throws
      // ClassCastException even after every child was found.
      return new FragmentSetSpecialPlaceBinding((ConstraintLayout) rootView, addressInputTextView,
          addressLayout, bottomPanel, btnClose, btnCurrentPosition, btnEditAddress, btnEditName,
          btnSave, btnSelectDisplayingIcon, btnSkip, cursorIcon, dragToZoomLayoutLeft,
          dragToZoomLayoutRight, iconLayout, map, mapContentView, placeIconImageView,
          placeNameLayout, placeNameTextView, specialLandmarkIcon, tipCardView, titleTextView,
          topLayerLayout, topPanel, uiBlocker);
    }
    // getResourceName yields "package:type/entry". For example, a missing btnSave reads
    // "com.drasaren.tomodoko:id/btnSave". Lookups run in a fixed order, so only the first absent
    // ID is named even if several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Raising NullPointerException makes a layout without a required view fail at bind time
    // instead of leaving a null field for later code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
