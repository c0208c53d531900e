/*
 * Holds typed references to the views of the fragment_view_history layout, so callers can reach
 * them without their own ID lookups. Either inflate overload expands the layout and passes the
 * root to bind. bind looks up each child by ID and then either builds the holder or throws when
 * one is absent. Every field is set once in the private constructor, and only bind calls it, so a
 * built instance never holds a null view. The layout's root must be a ConstraintLayout, because
 * bind casts to that type.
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
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class FragmentViewHistoryBinding implements ViewBinding {
  /**
   * This field is private and exposed only through getRoot, unlike the child views, which are
   * public final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout animEffectLayout;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceTextButton btnGetPremium;

  @NonNull
  public final BounceImageButton btnOptIn;

  @NonNull
  public final BounceConstraintLayoutButton btnUnlockWithRv;

  @NonNull
  public final TextView buttonTextView;

  @NonNull
  public final ImageView noAnyViewsImageView;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout uiBlocker;

  @NonNull
  public final TextView unlockDescriptionTextView;

  @NonNull
  public final ConstraintLayout unlockOptions;

  @NonNull
  public final ConstraintLayout viewCountLayout;

  @NonNull
  public final TextView viewCountTextView;

  @NonNull
  public final TextView viewCountUnit;

  @NonNull
  public final TextView viewerCountTextView;

  /**
   * The constructor stores what it is given without checking it. The non-null guarantee therefore
   * rests on bind having tested each lookup before calling here.
   */
  private FragmentViewHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout animEffectLayout, @NonNull ImageView btnClose,
      @NonNull BounceTextButton btnGetPremium, @NonNull BounceImageButton btnOptIn,
      @NonNull BounceConstraintLayoutButton btnUnlockWithRv, @NonNull TextView buttonTextView,
      @NonNull ImageView noAnyViewsImageView, @NonNull FadingEdgeRecyclerView recyclerView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel, @NonNull ConstraintLayout uiBlocker,
      @NonNull TextView unlockDescriptionTextView, @NonNull ConstraintLayout unlockOptions,
      @NonNull ConstraintLayout viewCountLayout, @NonNull TextView viewCountTextView,
      @NonNull TextView viewCountUnit, @NonNull TextView viewerCountTextView) {
    this.rootView = rootView;
    this.animEffectLayout = animEffectLayout;
    this.btnClose = btnClose;
    this.btnGetPremium = btnGetPremium;
    this.btnOptIn = btnOptIn;
    this.btnUnlockWithRv = btnUnlockWithRv;
    this.buttonTextView = buttonTextView;
    this.noAnyViewsImageView = noAnyViewsImageView;
    this.recyclerView = recyclerView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
    this.uiBlocker = uiBlocker;
    this.unlockDescriptionTextView = unlockDescriptionTextView;
    this.unlockOptions = unlockOptions;
    this.viewCountLayout = viewCountLayout;
    this.viewCountTextView = viewCountTextView;
    this.viewCountUnit = viewCountUnit;
    this.viewerCountTextView = viewerCountTextView;
  }

  /**
   * Returns the same root object that bind received, not a copy. Its descendants are the very
   * views held in the public fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentViewHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false, so parent only supplies layout params at that
   * step. The root is then added by hand when attachToParent is true. A null parent combined with
   * attachToParent true fails at addView with a NullPointerException.
   */
  @NonNull
  public static FragmentViewHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_view_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after attaching, so a missing child still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Looks up the children in field order and stops at the first one not found. The search covers
   * views below rootView, so an ID carried by rootView itself does not satisfy a lookup. Example:
   * if animEffectLayout and btnClose are found but btnGetPremium is not, id still holds
   * R.id.btnGetPremium when the block is left. That is the name the exception reports, and later
   * views are never checked.
   */
  @NonNull
  public static FragmentViewHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code after it. Only a run
    // where every lookup succeeds reaches the return inside.
    missingId: {
      // id has to be assigned before each lookup, because the code after the block reads it to
      // name the missing view.
      id = R.id.animEffectLayout;
      ConstraintLayout animEffectLayout = ViewBindings.findChildViewById(rootView, id);
      if (animEffectLayout == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnGetPremium;
      BounceTextButton btnGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremium == null) {
        break missingId;
      }

      id = R.id.btnOptIn;
      BounceImageButton btnOptIn = ViewBindings.findChildViewById(rootView, id);
      if (btnOptIn == null) {
        break missingId;
      }

      id = R.id.btnUnlockWithRv;
      BounceConstraintLayoutButton btnUnlockWithRv = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockWithRv == null) {
        break missingId;
      }

      id = R.id.buttonTextView;
      TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      id = R.id.noAnyViewsImageView;
      ImageView noAnyViewsImageView = ViewBindings.findChildViewById(rootView, id);
      if (noAnyViewsImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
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

      id = R.id.uiBlocker;
      ConstraintLayout uiBlocker = ViewBindings.findChildViewById(rootView, id);
      if (uiBlocker == null) {
        break missingId;
      }

      id = R.id.unlockDescriptionTextView;
      TextView unlockDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (unlockDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.unlockOptions;
      ConstraintLayout unlockOptions = ViewBindings.findChildViewById(rootView, id);
      if (unlockOptions == null) {
        break missingId;
      }

      id = R.id.viewCountLayout;
      ConstraintLayout viewCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewCountLayout == null) {
        break missingId;
      }

      id = R.id.viewCountTextView;
      TextView viewCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTextView == null) {
        break missingId;
      }

      id = R.id.viewCountUnit;
      TextView viewCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (viewCountUnit == null) {
        break missingId;
      }

      id = R.id.viewerCountTextView;
      TextView viewerCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewerCountTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child lookup succeeded.
      return new FragmentViewHistoryBinding((ConstraintLayout) rootView, animEffectLayout, btnClose,
          btnGetPremium, btnOptIn, btnUnlockWithRv, buttonTextView, noAnyViewsImageView,
          recyclerView, subtitleTextView, titleTextView, topPanel, uiBlocker,
          unlockDescriptionTextView, unlockOptions, viewCountLayout, viewCountTextView, viewCountUnit,
          viewerCountTextView);
    }
    // Turns the integer left in id into its resource name, in package:type/entry form, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a complete binding or this exception, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
