/*
 * Binds the special_landmarker_custom_view layout to typed fields. The inflate overloads build the
 * view tree from that layout and hand its root to bind, which can also be called alone on a tree
 * inflated elsewhere. bind looks up eleven child views by id and stores them, with the root, in a
 * new instance. Lookup stops at the first absent id and throws a NullPointerException naming that
 * resource, so a returned binding has every field set.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class SpecialLandmarkerCustomViewBinding implements ViewBinding {
  /**
   * The layout root is private and exposed only through getRoot. Its LinearLayout type is enforced
   * by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and is set once by the private constructor, which only bind
   * calls, so a binding's views cannot be swapped after it is built.
   */
  @NonNull
  public final BounceImageButton btnNavigator;

  @NonNull
  public final BounceTextButton btnNotification;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final ImageView landmarkImageView;

  @NonNull
  public final TextView lastVisitedTextView;

  @NonNull
  public final ConstraintLayout markerLayout;

  @NonNull
  public final ConstraintLayout settingLayout;

  @NonNull
  public final ConstraintLayout settingPanelLayout;

  @NonNull
  public final ImageView shadowImageView;

  @NonNull
  public final TextView stayedDateTextView;

  @NonNull
  public final TextView typeTextView;

  private SpecialLandmarkerCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull BounceImageButton btnNavigator, @NonNull BounceTextButton btnNotification,
      @NonNull ImageView btnSetting, @NonNull ImageView landmarkImageView,
      @NonNull TextView lastVisitedTextView, @NonNull ConstraintLayout markerLayout,
      @NonNull ConstraintLayout settingLayout, @NonNull ConstraintLayout settingPanelLayout,
      @NonNull ImageView shadowImageView, @NonNull TextView stayedDateTextView,
      @NonNull TextView typeTextView) {
    this.rootView = rootView;
    this.btnNavigator = btnNavigator;
    this.btnNotification = btnNotification;
    this.btnSetting = btnSetting;
    this.landmarkImageView = landmarkImageView;
    this.lastVisitedTextView = lastVisitedTextView;
    this.markerLayout = markerLayout;
    this.settingLayout = settingLayout;
    this.settingPanelLayout = settingPanelLayout;
    this.shadowImageView = shadowImageView;
    this.stayedDateTextView = stayedDateTextView;
    this.typeTextView = typeTextView;
  }

  /**
   * Returns the LinearLayout given to bind, narrowing the ViewBinding return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static SpecialLandmarkerCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialLandmarkerCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true inflate would return
    // parent rather than the layout root that bind needs. parent still supplies the layout params.
    View root = inflater.inflate(R.layout.special_landmarker_custom_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialLandmarkerCustomViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and falls to the throw below, with id still
    // holding the id that failed. Example: if btn_navigator is found but btn_notification is not,
    // id is R.id.btn_notification at the break, so the message names that resource and the later
    // nine ids are never checked.
    missingId: {
      id = R.id.btn_navigator;
      BounceImageButton btnNavigator = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigator == null) {
        break missingId;
      }

      id = R.id.btn_notification;
      BounceTextButton btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.landmark_image_view;
      ImageView landmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (landmarkImageView == null) {
        break missingId;
      }

      id = R.id.last_visited_text_view;
      TextView lastVisitedTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastVisitedTextView == null) {
        break missingId;
      }

      id = R.id.marker_layout;
      ConstraintLayout markerLayout = ViewBindings.findChildViewById(rootView, id);
      if (markerLayout == null) {
        break missingId;
      }

      id = R.id.setting_layout;
      ConstraintLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.setting_panel_layout;
      ConstraintLayout settingPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingPanelLayout == null) {
        break missingId;
      }

      id = R.id.shadow_image_view;
      ImageView shadowImageView = ViewBindings.findChildViewById(rootView, id);
      if (shadowImageView == null) {
        break missingId;
      }

      id = R.id.stayed_date_text_view;
      TextView stayedDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stayedDateTextView == null) {
        break missingId;
      }

      id = R.id.type_text_view;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new SpecialLandmarkerCustomViewBinding((LinearLayout) rootView, btnNavigator,
          btnNotification, btnSetting, landmarkImageView, lastVisitedTextView, markerLayout,
          settingLayout, settingPanelLayout, shadowImageView, stayedDateTextView, typeTextView);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
