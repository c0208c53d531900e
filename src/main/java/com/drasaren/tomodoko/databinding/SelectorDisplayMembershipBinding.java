/*
 * Binds the selector_display_membership layout, whose root is a LinearLayout rather than a
 * ConstraintLayout. Nine children hang under that root in three parallel sets, none, plus and
 * premium, and each set is a ConstraintLayout with a checkbox ImageView and a content ImageView.
 * Both inflate overloads funnel into bind. bind resolves all checkbox views, then all content
 * views, then all layouts, and constructs the binding only when every lookup succeeds. A missing
 * view raises a NullPointerException naming it, and a root of another type fails the LinearLayout
 * cast.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class SelectorDisplayMembershipBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the layout's root. getRoot exposes it with that type, so callers
   * can use LinearLayout methods directly.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and all other public fields are non-null, since bind throws before construction if
   * any of the nine views is absent.
   */
  @NonNull
  public final ImageView checkboxImageViewNone;

  @NonNull
  public final ImageView checkboxImageViewPlus;

  @NonNull
  public final ImageView checkboxImageViewPremium;

  @NonNull
  public final ImageView contentImageViewNone;

  @NonNull
  public final ImageView contentImageViewPlus;

  @NonNull
  public final ImageView contentImageViewPremium;

  /**
   * Each of the three layout fields is a ConstraintLayout child of the LinearLayout root, paired
   * by suffix with one checkbox and one content image.
   */
  @NonNull
  public final ConstraintLayout layoutNone;

  @NonNull
  public final ConstraintLayout layoutPlus;

  @NonNull
  public final ConstraintLayout layoutPremium;

  private SelectorDisplayMembershipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkboxImageViewNone, @NonNull ImageView checkboxImageViewPlus,
      @NonNull ImageView checkboxImageViewPremium, @NonNull ImageView contentImageViewNone,
      @NonNull ImageView contentImageViewPlus, @NonNull ImageView contentImageViewPremium,
      @NonNull ConstraintLayout layoutNone, @NonNull ConstraintLayout layoutPlus,
      @NonNull ConstraintLayout layoutPremium) {
    this.rootView = rootView;
    this.checkboxImageViewNone = checkboxImageViewNone;
    this.checkboxImageViewPlus = checkboxImageViewPlus;
    this.checkboxImageViewPremium = checkboxImageViewPremium;
    this.contentImageViewNone = contentImageViewNone;
    this.contentImageViewPlus = contentImageViewPlus;
    this.contentImageViewPremium = contentImageViewPremium;
    this.layoutNone = layoutNone;
    this.layoutPlus = layoutPlus;
    this.layoutPremium = layoutPremium;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes produce no layout params until a container
   * adds it.
   */
  @NonNull
  public static SelectorDisplayMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorDisplayMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while not attaching lets the inflater build layout params from it. With
    // attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.selector_display_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorDisplayMembershipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    // Every failed lookup breaks here with id still set to the missing view's id, skipping the
    // return. Lookups go in the written order, checkboxes then content images then layouts. So if
    // both checkbox_image_view_plus and layout_none are absent, only the checkbox is reported.
    missingId: {
      id = R.id.checkbox_image_view_none;
      ImageView checkboxImageViewNone = ViewBindings.findChildViewById(rootView, id);
      if (checkboxImageViewNone == null) {
        break missingId;
      }

      id = R.id.checkbox_image_view_plus;
      ImageView checkboxImageViewPlus = ViewBindings.findChildViewById(rootView, id);
      if (checkboxImageViewPlus == null) {
        break missingId;
      }

      id = R.id.checkbox_image_view_premium;
      ImageView checkboxImageViewPremium = ViewBindings.findChildViewById(rootView, id);
      if (checkboxImageViewPremium == null) {
        break missingId;
      }

      id = R.id.content_image_view_none;
      ImageView contentImageViewNone = ViewBindings.findChildViewById(rootView, id);
      if (contentImageViewNone == null) {
        break missingId;
      }

      id = R.id.content_image_view_plus;
      ImageView contentImageViewPlus = ViewBindings.findChildViewById(rootView, id);
      if (contentImageViewPlus == null) {
        break missingId;
      }

      id = R.id.content_image_view_premium;
      ImageView contentImageViewPremium = ViewBindings.findChildViewById(rootView, id);
      if (contentImageViewPremium == null) {
        break missingId;
      }

      // The three layout lookups come last, so a layout that is missing is named only when every
      // image view was found.
      id = R.id.layout_none;
      ConstraintLayout layoutNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNone == null) {
        break missingId;
      }

      id = R.id.layout_plus;
      ConstraintLayout layoutPlus = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlus == null) {
        break missingId;
      }

      id = R.id.layout_premium;
      ConstraintLayout layoutPremium = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremium == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast requires the layout's root element
      // to be a LinearLayout, which differs from the other bindings in this package.
      return new SelectorDisplayMembershipBinding((LinearLayout) rootView, checkboxImageViewNone,
          checkboxImageViewPlus, checkboxImageViewPremium, contentImageViewNone,
          contentImageViewPlus, contentImageViewPremium, layoutNone, layoutPlus, layoutPremium);
    }
    // The id left by the break is turned into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
