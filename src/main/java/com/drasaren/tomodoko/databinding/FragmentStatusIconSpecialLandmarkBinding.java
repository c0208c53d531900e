/*
 * Binds the fragment_status_icon_special_landmark layout to typed fields. inflate builds the view
 * tree and passes the root to bind. bind looks up eleven child views by id in a fixed order and
 * calls the private constructor only if every lookup succeeds. Because that constructor is reached
 * from bind alone, each public field of a built instance holds a found view, and callers can use
 * the fields without null checks. A lookup that finds nothing stops the build and raises an
 * exception that names the absent id.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentStatusIconSpecialLandmarkBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, so the views and the root returned
   * there come from the same inflated tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout botPanel;

  @NonNull
  public final BounceTextButton btnDefine;

  @NonNull
  public final BounceTextButton btnLater;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final ImageView specialLandmarkIcon;

  @NonNull
  public final ConstraintLayout statusNameLayout;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check.
   * Parameters follow the same order as the lookups in bind.
   */
  private FragmentStatusIconSpecialLandmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout botPanel, @NonNull BounceTextButton btnDefine,
      @NonNull BounceTextButton btnLater, @NonNull ImageView iconImageView,
      @NonNull ConstraintLayout loadingPanel, @NonNull ImageView specialLandmarkIcon,
      @NonNull ConstraintLayout statusNameLayout, @NonNull TextView statusTextView,
      @NonNull TextView subtitleTextView, @NonNull TextView tipTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.botPanel = botPanel;
    this.btnDefine = btnDefine;
    this.btnLater = btnLater;
    this.iconImageView = iconImageView;
    this.loadingPanel = loadingPanel;
    this.specialLandmarkIcon = specialLandmarkIcon;
    this.statusNameLayout = statusNameLayout;
    this.statusTextView = statusTextView;
    this.subtitleTextView = subtitleTextView;
    this.tipTextView = tipTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusIconSpecialLandmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusIconSpecialLandmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and does not attach the root; attachToParent
    // true adds it on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_status_icon_special_landmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusIconSpecialLandmarkBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id and ends in the exception below.
    int id;
    // Lookups run top to bottom. For example, if bot_panel is found but btn_define is not, id
    // still holds R.id.btn_define at the break, so the message names btn_define and the nine later
    // views are never searched.
    missingId: {
      id = R.id.bot_panel;
      // findChildViewById searches the views under rootView for a matching id and yields null when
      // none has it, which is the case that leaves the block.
      LinearLayout botPanel = ViewBindings.findChildViewById(rootView, id);
      if (botPanel == null) {
        break missingId;
      }

      id = R.id.btn_define;
      BounceTextButton btnDefine = ViewBindings.findChildViewById(rootView, id);
      if (btnDefine == null) {
        break missingId;
      }

      id = R.id.btn_later;
      BounceTextButton btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.loading_panel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.specialLandmarkIcon;
      ImageView specialLandmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (specialLandmarkIcon == null) {
        break missingId;
      }

      id = R.id.statusNameLayout;
      ConstraintLayout statusNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusNameLayout == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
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

      // The cast assumes the layout's top view is a ConstraintLayout; another root type throws
      // ClassCastException instead of the missing-view exception.
      return new FragmentStatusIconSpecialLandmarkBinding((ConstraintLayout) rootView, botPanel,
          btnDefine, btnLater, iconImageView, loadingPanel, specialLandmarkIcon, statusNameLayout,
          statusTextView, subtitleTextView, tipTextView, titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable view name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
