/*
 * Wraps the inflated instant-notification prompt so callers get typed references to its close
 * image, setting button, title and subtitle text views, and a nested PushPromptViewBinding for the
 * included push layout. Both inflate overloads build the view tree and pass it to bind, which
 * resolves every child before the private constructor stores them. bind can also be called
 * directly on a root inflated elsewhere. All fields are final and set once, so a binding stays
 * tied to the one view tree it was built from.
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

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentInstantNotificationPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceTextButton btnSetting;

  @NonNull
  public final PushPromptViewBinding pushLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentInstantNotificationPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull BounceTextButton btnSetting,
      @NonNull PushPromptViewBinding pushLayout, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSetting = btnSetting;
    this.pushLayout = pushLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstantNotificationPromptBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false means the root is returned unattached, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstantNotificationPromptBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the inflated root is what gets bound; if attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_instant_notification_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstantNotificationPromptBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      BounceTextButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.push_layout;
      View pushLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushLayout == null) {
        break missingId;
      }
      // The include is wrapped as soon as it is found, before the subtitle and title lookups; the
      // null check above only proves that push_layout itself exists.
      PushPromptViewBinding binding_pushLayout = PushPromptViewBinding.bind(pushLayout);

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, so a root of any other type fails
      // here with ClassCastException even when all children were found.
      return new FragmentInstantNotificationPromptBinding((ConstraintLayout) rootView, btnClose,
          btnSetting, binding_pushLayout, subtitleTextView, titleTextView);
    }
    // Reached only through a break, so id still holds the first ID whose lookup returned null;
    // with btn_close present and btn_setting absent, the message names btn_setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
