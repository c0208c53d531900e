/*
 * Binds the views of the profile picture holder layout, whose root is a CardView, to typed final
 * fields so callers reach them without repeated lookups. Either inflate overload builds the view
 * tree and hands it to bind. bind resolves nine child views by id in a fixed order and passes
 * them, with the root, to the private constructor. bind can also be used on its own with a view
 * already inflated from the same layout. A missing child stops the lookup at the first absent id
 * and raises a NullPointerException naming that id, so a half-filled binding is never returned.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class AdapterProfilePictureHolderBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which narrows the ViewBinding
   * return type to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BounceImageButton btnClose;

  /**
   * btnEdit, btnFullEdit, btnNext and btnPrevious are typed as plain View, so only View members
   * are reachable on them without a cast.
   */
  @NonNull
  public final View btnEdit;

  @NonNull
  public final View btnFullEdit;

  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrevious;

  @NonNull
  public final ShimmerFrameLayout shimmerEffectLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which passes this constructor only non-null views.
   */
  private AdapterProfilePictureHolderBinding(@NonNull CardView rootView,
      @NonNull BounceImageButton btnClose, @NonNull View btnEdit, @NonNull View btnFullEdit,
      @NonNull View btnNext, @NonNull View btnPrevious,
      @NonNull ShimmerFrameLayout shimmerEffectLayout, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout topPanel, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEdit = btnEdit;
    this.btnFullEdit = btnFullEdit;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.shimmerEffectLayout = shimmerEffectLayout;
    this.tabLayout = tabLayout;
    this.topPanel = topPanel;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterProfilePictureHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterProfilePictureHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, and the parent, when given, only supplies layout
    // params. Attaching happens separately below, so bind receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.adapter_profile_picture_holder, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterProfilePictureHolderBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the constructor call and
    // landing on the throw, with id still holding the id that failed. For example, if btn_close is
    // found but btn_edit is not, the error names btn_edit.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches. A view with this id but of another class fails the assignment with a
      // ClassCastException instead.
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      View btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_full_edit;
      View btnFullEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnFullEdit == null) {
        break missingId;
      }

      id = R.id.btn_next;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      View btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.shimmerEffectLayout;
      ShimmerFrameLayout shimmerEffectLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerEffectLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CardView; any other root type fails here with
      // a ClassCastException.
      return new AdapterProfilePictureHolderBinding((CardView) rootView, btnClose, btnEdit,
          btnFullEdit, btnNext, btnPrevious, shimmerEffectLayout, tabLayout, topPanel, viewPager);
    }
    // The name has the form package:type/entry, e.g. "com.drasaren.tomodoko:id/btn_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
