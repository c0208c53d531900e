/*
 * Binds the fragment_dating_opt_in layout to five typed fields: the btnStartSettingProfile button,
 * the descriptionsLayout container and three text views. The inflate overloads inflate the layout
 * without attaching it, optionally add it to a parent, and then pass the root to bind. bind
 * resolves each child by ID in declared order and builds the instance only when all five are
 * found; otherwise it throws a NullPointerException naming the first missing ID.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentDatingOptInBinding implements ViewBinding {
  /**
   * Layout root, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnStartSettingProfile;

  @NonNull
  public final LinearLayout descriptionsLayout;

  @NonNull
  public final TextView promptMessageTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; bind is the only caller, so every field is non-null by the time an instance exists.
   */
  private FragmentDatingOptInBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnStartSettingProfile, @NonNull LinearLayout descriptionsLayout,
      @NonNull TextView promptMessageTextView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnStartSettingProfile = btnStartSettingProfile;
    this.descriptionsLayout = descriptionsLayout;
    this.promptMessageTextView = promptMessageTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatingOptInBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root has default layout params and must be added
    // to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails in addView, so a parent is required whenever
   * attaching.
   */
  @NonNull
  public static FragmentDatingOptInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root itself, which bind
    // expects, not the parent.
    View root = inflater.inflate(R.layout.fragment_dating_opt_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be a ConstraintLayout containing all five IDs; a view inflated by other
   * means works the same way.
   */
  @NonNull
  public static FragmentDatingOptInBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Breaking out of this block skips the return and leaves id at the lookup that failed, which
    // the code below turns into the error message.
    missingId: {
      id = R.id.btnStartSettingProfile;
      BounceTextButton btnStartSettingProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSettingProfile == null) {
        break missingId;
      }

      id = R.id.descriptionsLayout;
      LinearLayout descriptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionsLayout == null) {
        break missingId;
      }

      id = R.id.promptMessageTextView;
      TextView promptMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptMessageTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout.
      return new FragmentDatingOptInBinding((ConstraintLayout) rootView, btnStartSettingProfile,
          descriptionsLayout, promptMessageTextView, subtitleTextView, titleTextView);
    }
    // Example: if subtitleTextView is missing, id holds R.id.subtitleTextView, and the exception
    // message ends with its full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
