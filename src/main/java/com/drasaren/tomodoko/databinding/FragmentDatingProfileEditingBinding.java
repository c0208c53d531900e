/*
 * Binds the fragment_dating_profile_editing layout to eight typed fields: back, close and skip
 * buttons, three ConstraintLayouts, the progressValue image and a ViewPager2. inflate produces the
 * detached root, optionally adds it to a parent, and passes it to bind. bind resolves the children
 * by ID in declared order, from btnBack to viewPager, and constructs the instance only after all
 * eight are found. The first missing ID stops the lookups and is reported in a
 * NullPointerException.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentDatingProfileEditingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnBack;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceTextButton btnSkip;

  /**
   * Typed as a ConstraintLayout despite its name, so progress-bar methods are not available on
   * this field.
   */
  @NonNull
  public final ConstraintLayout progressBar;

  @NonNull
  public final ConstraintLayout progressLayout;

  /**
   * Image view held next to the progress containers; this class sets nothing on it and leaves
   * sizing or positioning to callers.
   */
  @NonNull
  public final ImageView progressValue;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Page container from the layout; adapters and callbacks are attached by the caller, not here.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; only bind calls it, after confirming that each of the eight children exists.
   */
  private FragmentDatingProfileEditingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnBack, @NonNull BounceImageButton btnClose,
      @NonNull BounceTextButton btnSkip, @NonNull ConstraintLayout progressBar,
      @NonNull ConstraintLayout progressLayout, @NonNull ImageView progressValue,
      @NonNull ConstraintLayout topPanel, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnSkip = btnSkip;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.progressValue = progressValue;
    this.topPanel = topPanel;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatingProfileEditingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static FragmentDatingProfileEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root instead of the parent,
    // which bind requires.
    View root = inflater.inflate(R.layout.fragment_dating_profile_editing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any ConstraintLayout that contains all eight IDs, whoever inflated it.
   */
  @NonNull
  public static FragmentDatingProfileEditingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks here with id still set to the ID being searched, so lookups after
    // the first failure never run.
    missingId: {
      id = R.id.btnBack;
      BounceImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      BounceTextButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ConstraintLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressValue;
      ImageView progressValue = ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }

      // Example: if topPanel is missing but the six earlier views exist, id is R.id.topPanel when
      // the break happens, and viewPager is never looked up.
      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentDatingProfileEditingBinding((ConstraintLayout) rootView, btnBack, btnClose,
          btnSkip, progressBar, progressLayout, progressValue, topPanel, viewPager);
    }
    // getResourceName turns the integer ID into its package:type/entry name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
