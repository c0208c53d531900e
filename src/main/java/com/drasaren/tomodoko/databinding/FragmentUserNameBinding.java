/*
 * Holds typed references to the name-entry layout's ConstraintLayout root and seven named child
 * views: a confirm button, a loading panel, the text input widgets and the layouts around them.
 * Both inflate methods load the layout resource and hand its root to bind, and bind can also be
 * called on a view inflated elsewhere. bind resolves the seven IDs in a fixed order and throws at
 * the first one absent, so a returned instance never holds a null field.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.StrokeTextView;

/**
 * The constructor is private, so bind is the only way to obtain an instance.
 */
public final class FragmentUserNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnConfirmName;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final ConstraintLayout nameInputBox;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final StrokeTextView nameInputTitle;

  @NonNull
  public final ConstraintLayout nameRequestLayout;

  /**
   * Stores the already checked references as given; no lookups happen here.
   */
  private FragmentUserNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnConfirmName, @NonNull ConstraintLayout loadingPanel,
      @NonNull TextInputEditText nameEditText, @NonNull ConstraintLayout nameInputBox,
      @NonNull TextInputLayout nameInputLayout, @NonNull StrokeTextView nameInputTitle,
      @NonNull ConstraintLayout nameRequestLayout) {
    this.rootView = rootView;
    this.btnConfirmName = btnConfirmName;
    this.loadingPanel = loadingPanel;
    this.nameEditText = nameEditText;
    this.nameInputBox = nameInputBox;
    this.nameInputLayout = nameInputLayout;
    this.nameInputTitle = nameInputTitle;
    this.nameRequestLayout = nameRequestLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the returned root carries no layout parameters derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added to
    // parent afterward, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserNameBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress, so the error path knows which view was missing.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor's parameters, and the first failure ends
      // the search.
      id = R.id.btnConfirmName;
      BounceTextButton btnConfirmName = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmName == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameInputBox;
      ConstraintLayout nameInputBox = ViewBindings.findChildViewById(rootView, id);
      if (nameInputBox == null) {
        break missingId;
      }

      id = R.id.nameInputLayout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.nameInputTitle;
      StrokeTextView nameInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameInputTitle == null) {
        break missingId;
      }

      id = R.id.nameRequestLayout;
      ConstraintLayout nameRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameRequestLayout == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout here, or the cast throws ClassCastException.
      return new FragmentUserNameBinding((ConstraintLayout) rootView, btnConfirmName, loadingPanel,
          nameEditText, nameInputBox, nameInputLayout, nameInputTitle, nameRequestLayout);
    }
    // getResourceName turns the numeric ID into its full resource name; if nameEditText was the
    // failed lookup, the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an unchecked NullPointerException, so a missing view stops binding instead of
    // leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
