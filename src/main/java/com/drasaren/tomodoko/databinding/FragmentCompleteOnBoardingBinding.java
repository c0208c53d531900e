/*
 * Binds the fragment_complete_on_boarding layout to typed fields. Both inflate overloads funnel
 * into bind, which resolves seven child views by ID, in field order, before constructing. The
 * first view not found aborts with a NullPointerException carrying that ID's resource name.
 * Otherwise the instance is built around the root, cast to ConstraintLayout.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentCompleteOnBoardingBinding implements ViewBinding {
  /**
   * The layout root, handed out by getRoot. It is the same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnStart;

  @NonNull
  public final ImageView cityDecoImageView;

  /**
   * This field is filled from the ID loading_panel rather than loadingPanel, so renaming the ID in
   * the layout means changing the lookup in bind, not this field.
   */
  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final ShapeableImageView logoComplete;

  @NonNull
  public final ConstraintLayout onBoardingCompleteLayout;

  @NonNull
  public final TextView onBoardingCompleteSubtitle;

  @NonNull
  public final TextView onBoardingCompleteTitle;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private FragmentCompleteOnBoardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnStart, @NonNull ImageView cityDecoImageView,
      @NonNull ConstraintLayout loadingPanel, @NonNull ShapeableImageView logoComplete,
      @NonNull ConstraintLayout onBoardingCompleteLayout,
      @NonNull TextView onBoardingCompleteSubtitle, @NonNull TextView onBoardingCompleteTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cityDecoImageView = cityDecoImageView;
    this.loadingPanel = loadingPanel;
    this.logoComplete = logoComplete;
    this.onBoardingCompleteLayout = onBoardingCompleteLayout;
    this.onBoardingCompleteSubtitle = onBoardingCompleteSubtitle;
    this.onBoardingCompleteTitle = onBoardingCompleteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result is a detached tree whose root has
    // no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the inflated root itself; attaching with
    // attach true would return the parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_complete_on_boarding, parent, false);
    // With attachToParent true, parent must not be null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteOnBoardingBinding bind(@NonNull View rootView) {
    // This holds the ID of the lookup in progress, so the code after the block can report exactly
    // which one failed.
    int id;
    missingId: {
      id = R.id.btnStart;
      BounceTextButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cityDecoImageView;
      ImageView cityDecoImageView = ViewBindings.findChildViewById(rootView, id);
      if (cityDecoImageView == null) {
        break missingId;
      }

      // The one ID here whose name differs from its field's name.
      id = R.id.loading_panel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.logoComplete;
      ShapeableImageView logoComplete = ViewBindings.findChildViewById(rootView, id);
      if (logoComplete == null) {
        break missingId;
      }

      // onBoardingCompleteLayout is searched for among the root's descendants, so in this layout
      // it is a nested container, not the root.
      id = R.id.onBoardingCompleteLayout;
      ConstraintLayout onBoardingCompleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingCompleteLayout == null) {
        break missingId;
      }

      id = R.id.onBoardingCompleteSubtitle;
      TextView onBoardingCompleteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingCompleteSubtitle == null) {
        break missingId;
      }

      id = R.id.onBoardingCompleteTitle;
      TextView onBoardingCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingCompleteTitle == null) {
        break missingId;
      }

      return new FragmentCompleteOnBoardingBinding((ConstraintLayout) rootView, btnStart,
          cityDecoImageView, loadingPanel, logoComplete, onBoardingCompleteLayout,
          onBoardingCompleteSubtitle, onBoardingCompleteTitle);
    }
    // This is reached only through a break. For example, if cityDecoImageView is missing, id still
    // equals R.id.cityDecoImageView, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
