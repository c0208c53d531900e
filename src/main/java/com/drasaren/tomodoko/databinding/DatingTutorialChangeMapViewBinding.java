/*
 * Binds the dating_tutorial_change_map_view layout, whose three required children are an
 * ActionButton and two LinearLayouts. inflate creates the tree and optionally attaches it, then
 * bind looks up btnDatingMap, btnNext and descriptionsLayout in that order. A binding is returned
 * only when all three are present.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ActionButton;

public final class DatingTutorialChangeMapViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ActionButton; bind assigns the generic lookup to this type, so the view under this id
   * must be an ActionButton or a subclass of it.
   */
  @NonNull
  public final ActionButton btnDatingMap;

  @NonNull
  public final LinearLayout btnNext;

  @NonNull
  public final LinearLayout descriptionsLayout;

  private DatingTutorialChangeMapViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton btnDatingMap, @NonNull LinearLayout btnNext,
      @NonNull LinearLayout descriptionsLayout) {
    this.rootView = rootView;
    this.btnDatingMap = btnDatingMap;
    this.btnNext = btnNext;
    this.descriptionsLayout = descriptionsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingTutorialChangeMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingTutorialChangeMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned view the layout root in both
    // cases, so bind always sees the root rather than the parent.
    View root = inflater.inflate(R.layout.dating_tutorial_change_map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingTutorialChangeMapViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // On the first null lookup the block is left with id on that child; e.g. a missing btnNext
    // skips the descriptionsLayout lookup and is the view reported by name.
    missingId: {
      id = R.id.btnDatingMap;
      ActionButton btnDatingMap = ViewBindings.findChildViewById(rootView, id);
      if (btnDatingMap == null) {
        break missingId;
      }

      id = R.id.btnNext;
      LinearLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.descriptionsLayout;
      LinearLayout descriptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionsLayout == null) {
        break missingId;
      }

      return new DatingTutorialChangeMapViewBinding((ConstraintLayout) rootView, btnDatingMap,
          btnNext, descriptionsLayout);
    }
    // Reachable only through a break; getResourceName turns the integer id into a readable
    // package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
