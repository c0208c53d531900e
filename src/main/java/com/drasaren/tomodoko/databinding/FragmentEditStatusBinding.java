/*
 * Holds typed references to the views of the fragment_edit_status layout, so callers reach them
 * without repeated id lookups. Both inflate overloads end in bind, and a caller that already has
 * the inflated tree can call bind directly. bind resolves nine child views by id in a fixed order
 * and builds the holder only when every one is found. Otherwise it throws, naming the first
 * missing id. Every reference is final and set once, so a holder stays tied to the single view
 * tree it was built from.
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

public final class FragmentEditStatusBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, which returns this same
   * instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final BounceTextButton btnBack;

  @NonNull
  public final BounceTextButton btnDelete;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final TextView statusExpireTimeTextView;

  @NonNull
  public final ImageView statusIconImageView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final ConstraintLayout statusTypeLayout;

  /**
   * Private, so instances come only from bind, which has already rejected null for each child
   * argument.
   */
  private FragmentEditStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull BounceTextButton btnBack,
      @NonNull BounceTextButton btnDelete, @NonNull ImageView dragBar,
      @NonNull ConstraintLayout loadingPanel, @NonNull TextView statusExpireTimeTextView,
      @NonNull ImageView statusIconImageView, @NonNull TextView statusTextView,
      @NonNull ConstraintLayout statusTypeLayout) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.dragBar = dragBar;
    this.loadingPanel = loadingPanel;
    this.statusExpireTimeTextView = statusExpireTimeTextView;
    this.statusIconImageView = statusIconImageView;
    this.statusTextView = statusTextView;
    this.statusTypeLayout = statusTypeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater never attaches by itself. Parent is still passed so the root
    // gets layout params suited to that container, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_edit_status, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks past the return to the throw below, and id still
    // holds the view that was not found.
    missingId: {
      id = R.id.background_view;
      // The result type is taken from the variable, so a view that has this id but a different
      // class fails at this assignment with ClassCastException instead of yielding null.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      BounceTextButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      BounceTextButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.loading_panel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.status_expire_time_textView;
      TextView statusExpireTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusExpireTimeTextView == null) {
        break missingId;
      }

      id = R.id.status_icon_imageView;
      ImageView statusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImageView == null) {
        break missingId;
      }

      id = R.id.status_textView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.status_type_layout;
      ConstraintLayout statusTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusTypeLayout == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Any other root type throws
      // ClassCastException even when all nine children were found.
      return new FragmentEditStatusBinding((ConstraintLayout) rootView, backgroundView, btnBack,
          btnDelete, dragBar, loadingPanel, statusExpireTimeTextView, statusIconImageView,
          statusTextView, statusTypeLayout);
    }
    // Only the first missing view is reported. For example, if btn_back is absent, background_view
    // has already passed, id holds R.id.btn_back, and the seven later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
