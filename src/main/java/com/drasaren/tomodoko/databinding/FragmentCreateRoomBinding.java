/*
 * Binds the fragment_create_room layout to typed fields, so callers reach its close and create
 * buttons, its two lists, the search input parts and the top panel without doing their own
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind resolves every
 * required child by id and only then calls the private constructor, so an instance can only exist
 * with all eight views present. The root must be a ConstraintLayout, and getRoot returns that same
 * view to whoever attaches it.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class FragmentCreateRoomBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceTextButton btnCreateRoom;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewSelectedMember;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final ConstraintLayout searchInputBox;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final ConstraintLayout topPanel;

  private FragmentCreateRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnClose, @NonNull BounceTextButton btnCreateRoom,
      @NonNull FadingEdgeRecyclerView recyclerView, @NonNull RecyclerView recyclerViewSelectedMember,
      @NonNull TextInputEditText searchEditText, @NonNull ConstraintLayout searchInputBox,
      @NonNull TextInputLayout searchInputLayout, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCreateRoom = btnCreateRoom;
    this.recyclerView = recyclerView;
    this.recyclerViewSelectedMember = recyclerViewSelectedMember;
    this.searchEditText = searchEditText;
    this.searchInputBox = searchInputBox;
    this.searchInputLayout = searchInputLayout;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is returned
   * detached, leaving attachment to the caller.
   */
  @NonNull
  public static FragmentCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build the root's layout params, while the
   * inflater's own attach flag stays false. When attachToParent is true, parent must be non-null,
   * because addView is then called on it directly.
   */
  @NonNull
  public static FragmentCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateRoomBinding bind(@NonNull View rootView) {
    // Each step overwrites id before its lookup, so after a break it still holds the id of the
    // view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first absent view. For example, if btnClose
      // and btnCreateRoom are found but recyclerView is not, the break leaves id as
      // R.id.recyclerView, the last five ids are never searched, and the exception names
      // recyclerView.
      id = R.id.btnClose;
      // findChildViewById is generic. A view found under this id but of an unrelated class fails
      // here with a ClassCastException on assignment instead of coming back as null.
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnCreateRoom;
      BounceTextButton btnCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRoom == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView_selected_member;
      RecyclerView recyclerViewSelectedMember = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSelectedMember == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchInputBox;
      ConstraintLayout searchInputBox = ViewBindings.findChildViewById(rootView, id);
      if (searchInputBox == null) {
        break missingId;
      }

      id = R.id.searchInputLayout;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null. The cast requires the view passed to
      // bind to be a ConstraintLayout itself.
      return new FragmentCreateRoomBinding((ConstraintLayout) rootView, btnClose, btnCreateRoom,
          recyclerView, recyclerViewSelectedMember, searchEditText, searchInputBox,
          searchInputLayout, topPanel);
    }
    // Turns the numeric id into its resource name so that the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
