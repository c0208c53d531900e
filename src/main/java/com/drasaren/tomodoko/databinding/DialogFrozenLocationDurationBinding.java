package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Binding for dialog_frozen_location_duration, with the views its callers use.
 */
public final class DialogFrozenLocationDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceTextButton btnFirstHourlyDuration;

  @NonNull
  public final BounceTextButton btnPermanent;

  @NonNull
  public final BounceTextButton btnSecondHourlyDuration;

  @NonNull
  public final BounceTextButton btnThirdHourlyDuration;

  private DialogFrozenLocationDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnClose, @NonNull BounceTextButton btnFirstHourlyDuration,
      @NonNull BounceTextButton btnPermanent, @NonNull BounceTextButton btnSecondHourlyDuration,
      @NonNull BounceTextButton btnThirdHourlyDuration) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFirstHourlyDuration = btnFirstHourlyDuration;
    this.btnPermanent = btnPermanent;
    this.btnSecondHourlyDuration = btnSecondHourlyDuration;
    this.btnThirdHourlyDuration = btnThirdHourlyDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFrozenLocationDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFrozenLocationDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_frozen_location_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFrozenLocationDurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFirstHourlyDuration;
      BounceTextButton btnFirstHourlyDuration = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstHourlyDuration == null) {
        break missingId;
      }

      id = R.id.btnPermanent;
      BounceTextButton btnPermanent = ViewBindings.findChildViewById(rootView, id);
      if (btnPermanent == null) {
        break missingId;
      }

      id = R.id.btnSecondHourlyDuration;
      BounceTextButton btnSecondHourlyDuration = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondHourlyDuration == null) {
        break missingId;
      }

      id = R.id.btnThirdHourlyDuration;
      BounceTextButton btnThirdHourlyDuration = ViewBindings.findChildViewById(rootView, id);
      if (btnThirdHourlyDuration == null) {
        break missingId;
      }

      return new DialogFrozenLocationDurationBinding((ConstraintLayout) rootView, btnClose,
          btnFirstHourlyDuration, btnPermanent, btnSecondHourlyDuration, btnThirdHourlyDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
