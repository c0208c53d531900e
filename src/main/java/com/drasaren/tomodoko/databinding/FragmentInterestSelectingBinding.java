/*
 * Gives typed access to the interest selection screen: a main button, title, description and
 * selected-count text views, a search view, a fading-edge list of interest tags, and a list of
 * selected interests inside a holder layout. inflate builds the tree from
 * fragment_interest_selecting and hands it to bind, which resolves the eight children in a fixed
 * order and stops at the first absent one. The resulting object only stores references; it does
 * not set content, listeners or adapters on any of them.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.CloseBtnSearchView;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class FragmentInterestSelectingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnMain;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Typed as FadingEdgeRecyclerView, so callers can use that class's own members without a cast,
   * while selectedInterestRecyclerView below is a plain RecyclerView.
   */
  @NonNull
  public final FadingEdgeRecyclerView interestTagsRecyclerView;

  @NonNull
  public final CloseBtnSearchView searchView;

  @NonNull
  public final TextView selectedCountTextView;

  @NonNull
  public final RecyclerView selectedInterestRecyclerView;

  /**
   * A ConstraintLayout child distinct from the root; both share the type, but only the root is
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout selectedTagsHolderLayout;

  @NonNull
  public final TextView titleTextView;

  private FragmentInterestSelectingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnMain, @NonNull TextView descriptionTextView,
      @NonNull FadingEdgeRecyclerView interestTagsRecyclerView,
      @NonNull CloseBtnSearchView searchView, @NonNull TextView selectedCountTextView,
      @NonNull RecyclerView selectedInterestRecyclerView,
      @NonNull ConstraintLayout selectedTagsHolderLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnMain = btnMain;
    this.descriptionTextView = descriptionTextView;
    this.interestTagsRecyclerView = interestTagsRecyclerView;
    this.searchView = searchView;
    this.selectedCountTextView = selectedCountTextView;
    this.selectedInterestRecyclerView = selectedInterestRecyclerView;
    this.selectedTagsHolderLayout = selectedTagsHolderLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterestSelectingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterestSelectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately so
    // that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_interest_selecting, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent reaches addView, so callers that attach must pass
      // a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterestSelectingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_main;
      BounceTextButton btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.interest_tags_recycler_view;
      // The generic lookup is cast to the declared type on assignment, so a view with this ID but
      // another class fails with ClassCastException instead of reaching the null check.
      FadingEdgeRecyclerView interestTagsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (interestTagsRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      CloseBtnSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selected_count_text_view;
      TextView selectedCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountTextView == null) {
        break missingId;
      }

      id = R.id.selected_interest_recycler_view;
      RecyclerView selectedInterestRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedInterestRecyclerView == null) {
        break missingId;
      }

      id = R.id.selected_tags_holder_layout;
      // Each lookup starts from the root regardless of nesting, so the order of these blocks only
      // decides which missing ID is reported first.
      ConstraintLayout selectedTagsHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedTagsHolderLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded, so no field of the new binding is null; the
      // root cast still requires a ConstraintLayout.
      return new FragmentInterestSelectingBinding((ConstraintLayout) rootView, btnMain,
          descriptionTextView, interestTagsRecyclerView, searchView, selectedCountTextView,
          selectedInterestRecyclerView, selectedTagsHolderLayout, titleTextView);
    }
    // id holds the ID of the failing lookup, converted to its resource name in package:type/entry
    // form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
