/*
 * Binds the dating_tutorial_setting_view layout to typed fields for its root, two buttons and a
 * header text view. Inflating always goes through bind, which checks the three children in a fixed
 * order. It either returns a complete binding or throws for the first one absent.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ActionButton;

public final class DatingTutorialSettingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnNext;

  @NonNull
  public final ActionButton btnSetting;

  @NonNull
  public final TextView header;

  private DatingTutorialSettingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnNext, @NonNull ActionButton btnSetting, @NonNull TextView header) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSetting = btnSetting;
    this.header = header;
  }

  /**
   * Returns the exact view handed to bind; after an unattached inflate, this is what the caller
   * adds to a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingTutorialSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so XML layout params on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingTutorialSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent here lets the root receive proper layout params without the inflater
    // adding it.
    View root = inflater.inflate(R.layout.dating_tutorial_setting_view, parent, false);
    // When this is true, parent must not be null, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingTutorialSettingViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path knows which id failed.
    int id;
    // A null from any lookup breaks out of this labeled block straight to the throw, skipping the
    // remaining lookups.
    missingId: {
      id = R.id.btn_next;
      LinearLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ActionButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new DatingTutorialSettingViewBinding((ConstraintLayout) rootView, btnNext, btnSetting,
          header);
    }
    // Example: with btn_next and btn_setting present but header missing, id equals R.id.header,
    // and the exception text ends with its resource name, such as ...:id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
