/*
 * Binds the fragment_social_feed_friend_filter layout to six typed view fields, three of them
 * app-specific view classes: a SubmitButton, a FadingEdgeRecyclerView and a CloseBtnSearchView.
 * Either inflate overload produces the views and calls bind. bind resolves each id in a fixed
 * order and returns a binding only when all are present; otherwise it throws, naming the first
 * missing id. The root must be a ConstraintLayout.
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
import com.drasaren.tomodoko.ui.CloseBtnSearchView;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;
import com.drasaren.tomodoko.ui.component.SubmitButton;

public final class FragmentSocialFeedFriendFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final SubmitButton btnConfirm;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final CloseBtnSearchView searchView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  private FragmentSocialFeedFriendFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull SubmitButton btnConfirm,
      @NonNull FadingEdgeRecyclerView recyclerView, @NonNull CloseBtnSearchView searchView,
      @NonNull TextView subTitleTextView, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.subTitleTextView = subTitleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialFeedFriendFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialFeedFriendFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag; a given parent only shapes layout params, and
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_social_feed_friend_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialFeedFriendFilterBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the step in progress, so breaking out leaves it pointing at the
    // first view not found; later ids are never looked up.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      SubmitButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The view under R.id.recyclerView is cast to FadingEdgeRecyclerView on assignment; a view
      // of another class with that id fails here with ClassCastException rather than with the
      // missing-view exception.
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      CloseBtnSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Only reached with all six views found; the cast fails if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentSocialFeedFriendFilterBinding((ConstraintLayout) rootView, btnClose,
          btnConfirm, recyclerView, searchView, subTitleTextView, topPanel);
    }
    // getResourceName maps the failed int id to its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
