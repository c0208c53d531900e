/*
 * Binds the layout that asks for the always-allow location permission: a request button, a content
 * layout and its description, an instructions layout, a steps layout, three step index and three
 * step description text views, and four checkbox images. inflate produces the tree from
 * fragment_location_permission_always_allow and bind resolves all fifteen children, in field
 * order, before the private constructor stores them. FragmentLocationPermissionBinding also calls
 * this bind on its included permanent_permission_asking_panel, so the layout works both standalone
 * and as a nested panel. In both uses the view passed to bind must be a ConstraintLayout.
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

public final class FragmentLocationPermissionAlwaysAllowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its resource ID mixes underscore and camelCase (btn_askForPermanentLocationPermission), and
   * the field name is derived from it unchanged.
   */
  @NonNull
  public final BounceTextButton btnAskForPermanentLocationPermission;

  /**
   * checkbox1 to checkbox4 are four independent images; the numeric suffix is the only link
   * between them and the step IDs, which run from 1 to 3.
   */
  @NonNull
  public final ImageView checkbox1;

  @NonNull
  public final ImageView checkbox2;

  @NonNull
  public final ImageView checkbox3;

  @NonNull
  public final ImageView checkbox4;

  @NonNull
  public final LinearLayout instructions;

  /**
   * Its resource ID is written in camelCase, unlike most IDs here, so the field keeps the same
   * name.
   */
  @NonNull
  public final ConstraintLayout permanentPermissionAskingContent;

  @NonNull
  public final TextView permanentPermissionDescription;

  @NonNull
  public final TextView stepDescription1;

  @NonNull
  public final TextView stepDescription2;

  @NonNull
  public final TextView stepDescription3;

  /**
   * stepIdx1 to stepIdx3 and stepDescription1 to stepDescription3 are paired only by their numeric
   * suffix; bind treats all six as separate required children.
   */
  @NonNull
  public final TextView stepIdx1;

  @NonNull
  public final TextView stepIdx2;

  @NonNull
  public final TextView stepIdx3;

  @NonNull
  public final LinearLayout steps;

  private FragmentLocationPermissionAlwaysAllowBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnAskForPermanentLocationPermission,
      @NonNull ImageView checkbox1, @NonNull ImageView checkbox2, @NonNull ImageView checkbox3,
      @NonNull ImageView checkbox4, @NonNull LinearLayout instructions,
      @NonNull ConstraintLayout permanentPermissionAskingContent,
      @NonNull TextView permanentPermissionDescription, @NonNull TextView stepDescription1,
      @NonNull TextView stepDescription2, @NonNull TextView stepDescription3,
      @NonNull TextView stepIdx1, @NonNull TextView stepIdx2, @NonNull TextView stepIdx3,
      @NonNull LinearLayout steps) {
    this.rootView = rootView;
    this.btnAskForPermanentLocationPermission = btnAskForPermanentLocationPermission;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.checkbox4 = checkbox4;
    this.instructions = instructions;
    this.permanentPermissionAskingContent = permanentPermissionAskingContent;
    this.permanentPermissionDescription = permanentPermissionDescription;
    this.stepDescription1 = stepDescription1;
    this.stepDescription2 = stepDescription2;
    this.stepDescription3 = stepDescription3;
    this.stepIdx1 = stepIdx1;
    this.stepIdx2 = stepIdx2;
    this.stepIdx3 = stepIdx3;
    this.steps = steps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationPermissionAlwaysAllowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, as used when the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationPermissionAlwaysAllowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind always receives the layout root; a given parent
    // only supplies layout params until it is attached below.
    View root = inflater.inflate(R.layout.fragment_location_permission_always_allow, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPermissionAlwaysAllowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order, so with fifteen required children the reported ID is the
      // earliest absent one in this sequence, not necessarily the first in the layout XML.
      id = R.id.btn_askForPermanentLocationPermission;
      BounceTextButton btnAskForPermanentLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnAskForPermanentLocationPermission == null) {
        break missingId;
      }

      id = R.id.checkbox_1;
      ImageView checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox_2;
      ImageView checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.checkbox_3;
      ImageView checkbox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox3 == null) {
        break missingId;
      }

      id = R.id.checkbox_4;
      ImageView checkbox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox4 == null) {
        break missingId;
      }

      id = R.id.instructions;
      LinearLayout instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      // The lookup is not tied to where the view sits in the tree; each search starts at the root,
      // so moving a child into another container keeps this step working.
      id = R.id.permanentPermissionAskingContent;
      ConstraintLayout permanentPermissionAskingContent = ViewBindings.findChildViewById(rootView, id);
      if (permanentPermissionAskingContent == null) {
        break missingId;
      }

      id = R.id.permanent_permission_description;
      TextView permanentPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (permanentPermissionDescription == null) {
        break missingId;
      }

      id = R.id.step_description_1;
      TextView stepDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (stepDescription1 == null) {
        break missingId;
      }

      id = R.id.step_description_2;
      TextView stepDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (stepDescription2 == null) {
        break missingId;
      }

      id = R.id.step_description_3;
      TextView stepDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (stepDescription3 == null) {
        break missingId;
      }

      id = R.id.step_idx_1;
      TextView stepIdx1 = ViewBindings.findChildViewById(rootView, id);
      if (stepIdx1 == null) {
        break missingId;
      }

      id = R.id.step_idx_2;
      TextView stepIdx2 = ViewBindings.findChildViewById(rootView, id);
      if (stepIdx2 == null) {
        break missingId;
      }

      id = R.id.step_idx_3;
      TextView stepIdx3 = ViewBindings.findChildViewById(rootView, id);
      if (stepIdx3 == null) {
        break missingId;
      }

      // Last required child; if steps alone is absent, every earlier lookup has passed and the
      // message names steps.
      id = R.id.steps;
      LinearLayout steps = ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }

      // All fifteen views are known non-null here; the root cast succeeds only for a
      // ConstraintLayout root, which is also what the parent screen's include must provide.
      return new FragmentLocationPermissionAlwaysAllowBinding((ConstraintLayout) rootView,
          btnAskForPermanentLocationPermission, checkbox1, checkbox2, checkbox3, checkbox4,
          instructions, permanentPermissionAskingContent, permanentPermissionDescription,
          stepDescription1, stepDescription2, stepDescription3, stepIdx1, stepIdx2, stepIdx3, steps);
    }
    // id is the ID from the lookup that triggered the break, turned into its package:type/entry
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
