package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

/**
 * Binding for dialog_heart_limit_reached, with the views its callers use.
 */
public final class DialogHeartLimitReachedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardActionButton;

  @NonNull
  public final TextView textLimitReason;

  @NonNull
  public final TextView textTitle;

  private DialogHeartLimitReachedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardActionButton, @NonNull TextView textLimitReason,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cardActionButton = cardActionButton;
    this.textLimitReason = textLimitReason;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeartLimitReachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeartLimitReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_heart_limit_reached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeartLimitReachedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardActionButton;
      CardView cardActionButton = ViewBindings.findChildViewById(rootView, id);
      if (cardActionButton == null) {
        break missingId;
      }

      id = R.id.textLimitReason;
      TextView textLimitReason = ViewBindings.findChildViewById(rootView, id);
      if (textLimitReason == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new DialogHeartLimitReachedBinding((ConstraintLayout) rootView, cardActionButton,
          textLimitReason, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
