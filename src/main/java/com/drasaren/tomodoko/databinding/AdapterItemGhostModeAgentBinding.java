/*
 * Binds the adapter_item_ghost_mode_agent layout, giving typed access to a platform CheckBox, a
 * countdown ConstraintLayout with its TextView, and a ProfilePicture. inflate creates the tree and
 * passes it to bind, which finds each view by id in field order and builds the object only when
 * all four exist; the first missing one ends binding with a named exception.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemGhostModeAgentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain android.widget.CheckBox, so a view of another class under this id fails the lookup's
   * implicit cast.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout countdownLayout;

  @NonNull
  public final TextView countdownTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  /**
   * Only bind calls this, once all four lookups have returned views.
   */
  private AdapterItemGhostModeAgentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull ConstraintLayout countdownLayout,
      @NonNull TextView countdownTextView, @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.countdownLayout = countdownLayout;
    this.countdownTextView = countdownTextView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemGhostModeAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemGhostModeAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToRoot is false so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.adapter_item_ghost_mode_agent, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemGhostModeAgentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on failure, it holds the id that returned null.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // If this lookup fails, checkbox was already found, id stays at R.id.countdownLayout, and
      // the exception names countdownLayout.
      id = R.id.countdownLayout;
      ConstraintLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.countdownTextView;
      TextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextView == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the cast requires a ConstraintLayout root.
      return new AdapterItemGhostModeAgentBinding((ConstraintLayout) rootView, checkbox,
          countdownLayout, countdownTextView, profilePicture);
    }
    // getResourceName converts the stored id into its resource name so the thrown message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
